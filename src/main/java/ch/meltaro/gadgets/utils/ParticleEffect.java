/*
 * Wraps one Bukkit Effect per constant and forwards display calls to the world's Spigot
 * playEffect.
 */
package ch.meltaro.gadgets.utils;

import org.bukkit.Effect;
import org.bukkit.Location;

/**
 * The particle kinds that the gadgets show, each through the Spigot 1.8 effect that draws it.
 */
public enum ParticleEffect {

    SPELL_MOB(Effect.POTION_SWIRL),
    PORTAL(Effect.PORTAL),
    FIREWORKS_SPARK(Effect.FIREWORKS_SPARK),
    NOTE(Effect.NOTE),
    SMOKE_LARGE(Effect.LARGE_SMOKE),
    HEART(Effect.HEART),
    LAVA(Effect.LAVA_POP),
    EXPLOSION_LARGE(Effect.EXPLOSION_LARGE),
    REDSTONE(Effect.COLOURED_DUST);

    private final Effect effect;

    ParticleEffect(Effect effect) {
        this.effect = effect;
    }

    /**
     * Shows amount particles at center, spread by the offsets, to the players within range blocks.
     */
    public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
        // The two zeros are the effect id and data. The range is cut to whole blocks, so 50.0
        // gives 50 and 12.7 gives 12.
        center.getWorld().spigot().playEffect(center, effect, 0, 0, offsetX, offsetY, offsetZ, speed, amount, (int) range);
    }
}
