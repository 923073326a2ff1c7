// Stand-in for the Spigot 1.8.8 API: a projectile of that kind.
package org.bukkit.entity;

public class Fish extends Projectile {
}
