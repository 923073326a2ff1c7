// Stand-in for the Spigot 1.8.8 API: a firework rocket, which rises with its passenger and is gone after (1 + power) x 10 ticks.
package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.util.Vector;

public class Firework extends Entity {

    private FireworkMeta meta = new FireworkMeta();

    public FireworkMeta getFireworkMeta() {
        return meta.clone();
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta.clone();
    }

    @Override
    public void tick() {
        // Spigot adds up to 11 random ticks to this lifetime.
        if (age + 1 >= 10 * (1 + meta.getPower())) {
            remove();
            return;
        }
        velocity = new Vector(0, 0.5, 0);
        super.tick();
    }
}
