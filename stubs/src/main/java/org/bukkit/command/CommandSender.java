// Stand-in for the Spigot 1.8.8 API: who can type a command.
package org.bukkit.command;

public interface CommandSender {
}
