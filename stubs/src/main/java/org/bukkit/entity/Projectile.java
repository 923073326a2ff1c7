// Stand-in for the Spigot 1.8.8 API: a thrown or shot entity that fires ProjectileHitEvent where it meets a solid block.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.util.Vector;

public class Projectile extends Entity {

    /** Stays in the block it hit; ender pearls and snowballs are then removed. */
    @Override
    protected void land(Location to) {
        location = to;
        velocity = new Vector(0, 0, 0);
        onGround = true;
        Bukkit.getServer().print("[hit] " + this + " at " + to);
        // Spigot also fires this on hitting an entity; here only blocks do.
        Bukkit.getServer().getPluginManager().callEvent(new ProjectileHitEvent(this));
        if (this instanceof EnderPearl || this instanceof Snowball) {
            remove();
        }
    }
}
