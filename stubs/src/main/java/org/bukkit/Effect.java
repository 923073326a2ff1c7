// Stand-in for the Spigot 1.8.8 API: the effects and particles that the plug-in shows.
package org.bukkit;

public enum Effect {
    /**
     * This stub has far fewer constants than Bukkit's Effect.
     */
    SMOKE, RECORD_PLAY, MOBSPAWNER_FLAMES, POTION_SWIRL, PORTAL, FIREWORKS_SPARK, NOTE, LARGE_SMOKE, HEART, LAVA_POP,
    EXPLOSION_LARGE, COLOURED_DUST
}
