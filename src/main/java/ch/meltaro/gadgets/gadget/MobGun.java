/*
 * Handles interact events for the named hoe in the same filter order as the other gadgets: item,
 * name, permission, cooldown, then click kind. A shot schedules two independent delayed tasks, one
 * bursting and removing the mob after 40 ticks and one ending the cooldown after the configured
 * delay. mgcooldown is the state the handler shares with the second task.
 */
package ch.meltaro.gadgets.gadget;

import ch.meltaro.gadgets.Main;
import ch.meltaro.gadgets.utils.ParticleEffect;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Launches a random mob from the eyes when a DIAMOND_HOE whose display name matches MobGun.name is
 * right-clicked. The mob bursts 40 ticks later.
 */
public class MobGun
  implements Listener
{
  /**
   * The mob kind is drawn uniformly from this array, one chance in four each.
   */
  private static final EntityType[] MOBS = { EntityType.PIG, EntityType.COW, EntityType.SHEEP, EntityType.WOLF };
  private ArrayList<Player> mgcooldown = new ArrayList<>();
  public static Main plugin;
  
  public MobGun(Main plugin)
  {
    MobGun.plugin = plugin;
  }
  
  public String prefix = Main.plugin.getConfig().getString("Chat.prefix").replace("&", "§");
  
  @EventHandler
  public void onPlayerInteract(PlayerInteractEvent e)
  {
    Player player = e.getPlayer();
    // Interactions with an empty hand carry no item and stop here.
    if (e.getItem() == null) {
      return;
    }
    if (e.getItem().getType() != Material.DIAMOND_HOE) {
      return;
    }
    if (!e.getItem().getItemMeta().hasDisplayName()) {
      return;
    }
    if (!e.getItem().getItemMeta().getDisplayName().equalsIgnoreCase(plugin.getConfig().getString("MobGun.name").replace("&", "§"))) {
      return;
    }
    if (!player.hasPermission("skygadget.mobgun"))
    {
      player.sendMessage(prefix + Main.plugin.getConfig().getString("Chat.nopermission").replace("&", "§"));
      player.playSound(player.getLocation(), Sound.ANVIL_LAND, 10.0F, 10.0F);
      return;
    }
    // This check comes before the action check, so left-clicks during the cooldown are also
    // cancelled and answered with the spam message.
    if (this.mgcooldown.contains(player))
    {
      e.setCancelled(true);
      player.sendMessage(prefix + Main.plugin.getConfig().getString("MobGun.spam").replace("&", "§"));
      return;
    }
    // Outside the cooldown, left-clicks with the hoe do nothing.
    if ((e.getAction() != Action.RIGHT_CLICK_AIR) && (e.getAction() != Action.RIGHT_CLICK_BLOCK)) {
      return;
    }
    player.playSound(player.getLocation(), Sound.ITEM_BREAK, 10.0F, 10.0F);
    final Entity mob = player.getWorld().spawnEntity(player.getEyeLocation(), MOBS[new Random().nextInt(MOBS.length)]);
    // getDirection is a unit vector, so the mob starts at speed 1.5. Example: yaw 0 and pitch 0
    // give (0, 0, 1.5). Yaw 0 and pitch 30 give about (0, -0.75, 1.3).
    mob.setVelocity(player.getLocation().getDirection().multiply(1.5));
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable()
    {
      public void run()
      {
        // No spread, speed 0.1, five particles, seen within 50 blocks of where the mob is at that
        // moment, not where it was spawned.
        ParticleEffect.EXPLOSION_LARGE.display(0.0F, 0.0F, 0.0F, 0.1F, 5, mob.getLocation(), 50.0D);
        mob.remove();
      }
    }, 40L);
    // The cooldown starts only after a mob has been fired, so the refusals above never extend it.
    this.mgcooldown.add(player);
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable()
    {
      public void run()
      {
        MobGun.this.mgcooldown.remove(player);
      }
    }, (long)plugin.getConfig().getDouble("MobGun.cooldown"));
  }
}
