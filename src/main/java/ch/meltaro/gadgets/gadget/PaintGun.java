/*
 * Two handlers work apart. The interact handler fires a snowball and keeps the pgcooldown list
 * like the other gadgets. The hit handler reacts to every snowball, whoever threw it, and sends
 * fake block changes to all online players. Nothing links a thrown snowball to the gun, so any
 * snowball hit paints.
 */
package ch.meltaro.gadgets.gadget;

import ch.meltaro.gadgets.Main;
import ch.meltaro.gadgets.utils.Util;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Throws a snowball when the paint gun from Util.getPaintGun() is right-clicked. Where any snowball
 * lands, the blocks around it show as stained clay of one random colour.
 */
public class PaintGun
  implements Listener
{
  private ArrayList<Player> pgcooldown = new ArrayList<>();
  public static Main plugin;
  
  public PaintGun(Main plugin)
  {
    PaintGun.plugin = plugin;
  }
  
  public String prefix = Main.plugin.getConfig().getString("Chat.prefix").replace("&", "§");
  
  @EventHandler
  public void onPlayerInteract(PlayerInteractEvent e)
  {
    Player player = e.getPlayer();
    if (e.getItem() == null) {
      return;
    }
    // isSimilar compares type and meta but not stack size, so any amount of the paint gun item
    // matches.
    if (!e.getItem().isSimilar(Util.getPaintGun())) {
      return;
    }
    if (!player.hasPermission("skygadget.paintgun"))
    {
      player.sendMessage(prefix + Main.plugin.getConfig().getString("Chat.nopermission").replace("&", "§"));
      player.playSound(player.getLocation(), Sound.ANVIL_LAND, 10.0F, 10.0F);
      return;
    }
    if (this.pgcooldown.contains(player))
    {
      // Cancelling the interact while the cooldown runs also keeps the item from doing its own
      // right-click use.
      e.setCancelled(true);
      player.sendMessage(prefix + Main.plugin.getConfig().getString("PaintGun.spam").replace("&", "§"));
      return;
    }
    if ((e.getAction() != Action.RIGHT_CLICK_AIR) && (e.getAction() != Action.RIGHT_CLICK_BLOCK)) {
      return;
    }
    player.playSound(player.getLocation(), Sound.ITEM_BREAK, 10.0F, 10.0F);
    player.launchProjectile(Snowball.class, null);
    // The player enters the cooldown only once a snowball is actually thrown.
    this.pgcooldown.add(player);
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable()
    {
      public void run()
      {
        PaintGun.this.pgcooldown.remove(player);
      }
    }, (long)plugin.getConfig().getDouble("PaintGun.cooldown"));
  }
  
  /**
   * Only the players see the paint: the world's blocks stay as they were.
   */
  @SuppressWarnings("deprecation")
  @EventHandler
  public void onProjectileHitSnowball(ProjectileHitEvent e)
  {
    Projectile p = e.getEntity();
    if (!(p instanceof Snowball)) {
      return;
    }
    // Picks one of the 16 stained clay data values for the whole splash, so all painted blocks
    // match.
    byte color = (byte)new Random().nextInt(16);
    // Covers the 27 positions of a 3x3x3 cube centred on the impact point. Example: a hit at y
    // 63.13 looks at blocks at y 62, 63 and 64.
    for (int x = -1; x <= 1; x++) {
      for (int y = -1; y <= 1; y++) {
        for (int z = -1; z <= 1; z++)
        {
          // add changes the Location it is called on. The offset is applied to a location fetched
          // in this same step.
          Block b = p.getLocation().add(x, y, z).getBlock();
          // Air is left as it is, so paint only lands on solid blocks. On flat ground with air
          // above, 18 of the 27 positions are painted.
          if (b.getType() == Material.AIR) {
            continue;
          }
          for (Player online : Bukkit.getOnlinePlayers()) {
            // Each online player gets the change separately. Players who join later see the real
            // blocks.
            online.sendBlockChange(b.getLocation(), Material.STAINED_CLAY, color);
          }
        }
      }
    }
  }
}
