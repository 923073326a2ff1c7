// Stand-in for the Spigot 1.8.8 API: a holder of event handlers.
package org.bukkit.event;

public interface Listener {
}
