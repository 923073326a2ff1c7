// Stand-in for the Spigot 1.8.8 API: an arrow, which stays where it lands.
package org.bukkit.entity;

public class Arrow extends Projectile {

    private boolean bounce;

    public void setBounce(boolean doesBounce) {
        bounce = doesBounce;
    }
}
