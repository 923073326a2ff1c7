// Stand-in for the Spigot 1.8.8 API: what an inventory can belong to.
package org.bukkit.inventory;

public interface InventoryHolder {
}
