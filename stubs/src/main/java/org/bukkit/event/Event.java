// Stand-in for the Spigot 1.8.8 API: something that happened, handed to every listener of its type.
package org.bukkit.event;

public abstract class Event {
}
