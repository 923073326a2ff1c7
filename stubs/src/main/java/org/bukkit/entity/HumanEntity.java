// Stand-in for the Spigot 1.8.8 API: a human with an inventory and an open inventory view.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends Entity implements InventoryHolder {

    private final PlayerInventory inventory = new PlayerInventory();
    private InventoryView view;

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    /** The open inventory, or the player's own when none is open. */
    public InventoryView getOpenInventory() {
        // Spigot's view here has the 2x2 crafting grid on top, not the player's inventory.
        return view != null ? view : new InventoryView(inventory, this);
    }

    public InventoryView openInventory(Inventory inventory) {
        Bukkit.getServer().print("[open " + getName() + "] " + inventory.getName());
        view = new InventoryView(inventory, this);
        return view;
    }

    public void closeInventory() {
        view = null;
    }
}
