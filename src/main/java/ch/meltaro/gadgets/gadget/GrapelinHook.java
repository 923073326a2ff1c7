/*
 * Handles fishing events for the named rod through a chain of early returns: item, name,
 * permission, cooldown and then hook state. Only a hook resting in the ground leads to a velocity
 * toward it. The ghcooldown list is per-instance state shared by the handler and the delayed
 * removal task that each pull schedules. The prefix field reads Main.plugin during construction,
 * so Main.plugin must already be set when an instance is made.
 */
package ch.meltaro.gadgets.gadget;

import ch.meltaro.gadgets.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;

/**
 * Pulls the player to the hook when a FISHING_ROD whose display name matches GrapelinHook.name is
 * reeled in while its hook rests on a block.
 */
public class GrapelinHook
  implements Listener
{
  /**
   * Holds the players inside their cooldown. A player is added only after a pull and removed by a
   * delayed task, so contains() on this list is the whole cooldown check.
   */
  private ArrayList<Player> ghcooldown = new ArrayList<>();
  public static Main plugin;
  
  public GrapelinHook(Main plugin)
  {
    GrapelinHook.plugin = plugin;
  }
  
  /**
   * Read once when the listener is built. A later change to Chat.prefix in the config does not
   * reach this field.
   */
  public String prefix = Main.plugin.getConfig().getString("Chat.prefix").replace("&", "§");
  
  @EventHandler
  public void onPlayerFish(PlayerFishEvent e)
  {
    Player player = e.getPlayer();
    if (player.getItemInHand() == null) {
      return;
    }
    if (player.getItemInHand().getType() != Material.FISHING_ROD) {
      return;
    }
    if (!player.getItemInHand().getItemMeta().hasDisplayName()) {
      return;
    }
    // Case-insensitive, so a rod renamed with other letter case still counts as the gadget.
    if (!player.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(plugin.getConfig().getString("GrapelinHook.name").replace("&", "§"))) {
      return;
    }
    if (!player.hasPermission("skygadget.grapelinhook"))
    {
      player.sendMessage(prefix + Main.plugin.getConfig().getString("Chat.nopermission").replace("&", "§"));
      player.playSound(player.getLocation(), Sound.ANVIL_LAND, 10.0F, 10.0F);
      return;
    }
    // Casting during the cooldown is cancelled too, so no hook goes out.
    if (this.ghcooldown.contains(player))
    {
      e.setCancelled(true);
      player.sendMessage(prefix + Main.plugin.getConfig().getString("GrapelinHook.spam").replace("&", "§"));
      return;
    }
    // The permission and cooldown checks come first, so a refused or waiting player gets a message
    // on every fishing event, not only on a landed hook.
    if (e.getState() != PlayerFishEvent.State.IN_GROUND) {
      return;
    }
    player.playSound(player.getLocation(), Sound.ITEM_BREAK, 10.0F, 10.0F);
    // Half the line from the player's feet to the hook, per tick.
    player.setVelocity(e.getHook().getLocation().toVector().subtract(player.getLocation().toVector()).multiply(0.5));
    this.ghcooldown.add(player);
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable()
    {
      public void run()
      {
        GrapelinHook.this.ghcooldown.remove(player);
      }
    }, (long)plugin.getConfig().getDouble("GrapelinHook.cooldown"));
  }
}
