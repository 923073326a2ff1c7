// Stand-in for the Spigot 1.8.8 API: a chicken.
package org.bukkit.entity;

public class Chicken extends Entity {
}
