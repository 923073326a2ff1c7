// Stand-in for the Spigot 1.8.8 API: a player's 36 slots (hotbar 0-8), four armour slots and the held slot.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    /** Boots, leggings, chestplate, helmet, in Bukkit's order. */
    private final ItemStack[] armor = new ItemStack[4];
    private int heldItemSlot;

    public PlayerInventory() {
        super(36, "container.inventory");
    }

    public ItemStack getItemInHand() {
        return getItem(heldItemSlot);
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        }
        heldItemSlot = slot;
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    /**
     * A null array throws here, where Spigot clears all four armour slots.
     */
    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < armor.length; i++) {
            armor[i] = stored(items[i]);
        }
    }

    public ItemStack getChestplate() {
        return armor[2];
    }

    public void setBoots(ItemStack boots) {
        armor[0] = stored(boots);
    }

    public void setLeggings(ItemStack leggings) {
        armor[1] = stored(leggings);
    }

    public void setChestplate(ItemStack chestplate) {
        armor[2] = stored(chestplate);
    }

    public void setHelmet(ItemStack helmet) {
        armor[3] = stored(helmet);
    }
}
