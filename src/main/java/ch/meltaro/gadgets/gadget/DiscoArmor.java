/*
 * Runs on every player move: it reads the worn armour array, recolours the matching pieces in that
 * array and writes the whole array back, so the new colour only reaches the player through the
 * final setArmorContents call.
 */
package ch.meltaro.gadgets.gadget;

import ch.meltaro.gadgets.Main;

import java.util.Random;

import org.bukkit.Color;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * Dyes every worn leather piece named DiscoArmor.name one new random colour at each move of its
 * wearer.
 */
public class DiscoArmor
  implements Listener
{
  @EventHandler
  public void onPlayerMove(PlayerMoveEvent e)
  {
    ItemStack[] armor = e.getPlayer().getInventory().getArmorContents();
    // nextInt(0x1000000) gives 0 to 0xFFFFFF, every 24-bit RGB value. The colour is drawn once per
    // event, so every matching piece gets the same colour.
    Color color = Color.fromRGB(new Random().nextInt(0x1000000));
    for (ItemStack piece : armor)
    {
      if (piece == null) {
        continue;
      }
      ItemMeta meta = piece.getItemMeta();
      if (!(meta instanceof LeatherArmorMeta) || !meta.hasDisplayName()) {
        continue;
      }
      // Config text uses & for the section sign, so a name configured as &bDisco is compared as
      // §bDisco. Unlike the rod and hoe checks, this comparison is case-sensitive.
      if (!meta.getDisplayName().equals(Main.plugin.getConfig().getString("DiscoArmor.name").replace("&", "§"))) {
        continue;
      }
      ((LeatherArmorMeta)meta).setColor(color);
      piece.setItemMeta(meta);
    }
    e.getPlayer().getInventory().setArmorContents(armor);
  }
}
