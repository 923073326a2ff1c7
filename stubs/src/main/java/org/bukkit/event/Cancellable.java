// Stand-in for the Spigot 1.8.8 API: an event whose action a handler can stop.
package org.bukkit.event;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
