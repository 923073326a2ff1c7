// Stand-in for the Spigot 1.8.8 API: a player casts or reels in a fishing rod.
package org.bukkit.event.player;

import org.bukkit.entity.Fish;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Holds player, hook, state and a cancel flag; State lacks Bukkit's other values such as
 * CAUGHT_FISH.
 */
public class PlayerFishEvent extends PlayerEvent implements Cancellable {

    public enum State {
        FISHING, IN_GROUND, FAILED_ATTEMPT
    }

    private final Fish hookEntity;
    private final State state;
    private boolean cancelled;

    public PlayerFishEvent(Player player, Fish hookEntity, State state) {
        super(player);
        this.hookEntity = hookEntity;
        this.state = state;
    }

    public Fish getHook() {
        return hookEntity;
    }

    public State getState() {
        return state;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
