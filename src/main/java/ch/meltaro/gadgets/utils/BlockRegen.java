/*
 * At every block break, schedules a task that writes the block's old type and data back onto the
 * same Block after 100 ticks. Nothing is stored between events: each task keeps its own captured
 * block, type and data.
 */
package ch.meltaro.gadgets.utils;

import ch.meltaro.gadgets.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Puts every block that a player breaks back, with its type and data, 100 ticks later.
 */
public class BlockRegen implements Listener {

    @SuppressWarnings("deprecation")
    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        final Block block = e.getBlock();
        // The event comes before the block is gone, so this is what stood there.
        final Material type = block.getType();
        // Data is captured along with the type so that variants such as coloured or rotated blocks
        // come back as they were.
        final byte data = block.getData();
        // Whatever stands at that spot after 100 ticks is overwritten, including a block placed
        // there in the meantime.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                block.setType(type);
                // Data is applied after the type, onto the block that setType just restored.
                block.setData(data);
            }
        }, 100L);
    }
}
