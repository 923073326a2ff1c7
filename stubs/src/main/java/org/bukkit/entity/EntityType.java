// Stand-in for the Spigot 1.8.8 API: the kinds of mob that the plug-in spawns by type.
package org.bukkit.entity;

public enum EntityType {
    PIG, COW, SHEEP, WOLF
}
