// Stand-in for the Spigot 1.8.8 API: the sounds that the plug-in plays.
package org.bukkit;

public enum Sound {
    ANVIL_LAND, CHEST_OPEN, CREEPER_DEATH, ITEM_BREAK, ITEM_PICKUP, NOTE_PIANO
}
