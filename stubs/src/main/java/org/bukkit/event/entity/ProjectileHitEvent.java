// Stand-in for the Spigot 1.8.8 API: a projectile meets a solid block.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;

public class ProjectileHitEvent extends Event {

    private final Projectile entity;

    public ProjectileHitEvent(Projectile projectile) {
        this.entity = projectile;
    }

    public Projectile getEntity() {
        return entity;
    }
}
