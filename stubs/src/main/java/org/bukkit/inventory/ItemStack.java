// Stand-in for the Spigot 1.8.8 API: a stack of items with a data value and a meta (name, lore).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private final short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public ItemStack(int type, int amount) {
        this(Material.getMaterial(type), amount);
    }

    public Material getType() {
        return type;
    }

    public int getTypeId() {
        return type.getId();
    }

    /** A copy: changes show only once given back to setItemMeta. */
    public ItemMeta getItemMeta() {
        if (meta != null) {
            return meta.clone();
        }
        // For AIR this still gives a meta; Spigot returns null.
        return type.name().startsWith("LEATHER_") ? new LeatherArmorMeta() : new ItemMeta();
    }

    /**
     * Always true here; Spigot returns false when the meta doesn't suit the type.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    /** Equal but for the amount. */
    public boolean isSimilar(ItemStack stack) {
        return stack != null && type == stack.type && durability == stack.durability
                && String.valueOf(meta).equals(String.valueOf(stack.meta));
    }

    @Override
    public String toString() {
        return type + (durability != 0 ? ":" + durability : "") + (amount != 1 ? " x" + amount : "")
                + (meta != null ? " " + meta : "");
    }
}
