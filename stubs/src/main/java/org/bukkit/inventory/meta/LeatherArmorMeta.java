// Stand-in for the Spigot 1.8.8 API: the meta of leather armour, with its dye colour.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {

    private Color color;

    public void setColor(Color color) {
        // Null is kept here, unlike Bukkit, which then sets the default leather colour.
        this.color = color;
    }

    @Override
    public String toString() {
        return super.toString() + (color != null ? " " + color : "");
    }
}
