// Stand-in for the Spigot 1.8.8 API: a titled row of item slots; an empty slot holds null.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class Inventory {

    private final ItemStack[] contents;
    private final String name;

    public Inventory(int size, String name) {
        this.contents = new ItemStack[size];
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        // Keeps the caller's stack itself; Spigot stores a copy instead.
        contents[index] = stored(item);
    }

    public void clear() {
        Arrays.fill(contents, null);
    }

    /** Air is kept as an empty slot. */
    protected static ItemStack stored(ItemStack item) {
        return item == null || item.getType() == Material.AIR ? null : item;
    }
}
