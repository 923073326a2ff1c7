/*
 * Turns a right click with a diamond horse armour item into a flying chicken. The chicken spawns
 * above the player, is driven along the player's look direction, and shoves nearby entities for 41
 * ticks before it is removed. Uses are throttled by a per-player list: the player is added on
 * firing and removed by a delayed task after the configured cooldown.
 */
package ch.meltaro.gadgets.gadget;

import ch.meltaro.gadgets.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class ChickenGun
  implements Listener
{
  private ArrayList<Player> cgcooldown = new ArrayList<>();
  public static Main plugin;
  
  public ChickenGun(Main plugin)
  {
    ChickenGun.plugin = plugin;
  }
  
  public String prefix = Main.plugin.getConfig().getString("Chat.prefix").replace("&", "§");
  
  @EventHandler
  public void onPlayerInteract(PlayerInteractEvent e)
  {
    Player player = e.getPlayer();
    if (e.getItem() == null) {
      return;
    }
    // Only the material is checked, not a display name, so any diamond horse armour item fires.
    if (e.getItem().getType() != Material.DIAMOND_BARDING) {
      return;
    }
    if (!player.hasPermission("skygadget.chickengun"))
    {
      player.sendMessage(prefix + Main.plugin.getConfig().getString("Chat.nopermission").replace("&", "§"));
      player.playSound(player.getLocation(), Sound.ANVIL_LAND, 10.0F, 10.0F);
      return;
    }
    // The cooldown is checked before the click type, so even a left click during the cooldown is
    // cancelled and gets the spam message.
    if (this.cgcooldown.contains(player))
    {
      e.setCancelled(true);
      player.sendMessage(prefix + Main.plugin.getConfig().getString("ChickenGun.spam").replace("&", "§"));
      return;
    }
    if ((e.getAction() != Action.RIGHT_CLICK_AIR) && (e.getAction() != Action.RIGHT_CLICK_BLOCK)) {
      return;
    }
    player.playSound(player.getLocation(), Sound.ITEM_BREAK, 10.0F, 10.0F);
    this.cgcooldown.add(player);
	ChickenTask(player, 40, player.getLocation().getDirection());
    // The cooldown is a tick count read as a double and truncated. For example, 60.0 gives a
    // 60-tick wait, which is 3 seconds at 20 ticks per second.
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable()
    {
      public void run()
      {
        ChickenGun.this.cgcooldown.remove(player);
      }
    }, (long)plugin.getConfig().getDouble("ChickenGun.cooldown"));
  }
  public void ChickenTask(Player p,int time, Vector dir)
  {
		new BukkitRunnable()
		{
			// With time 40, the task counts down from 40 to 0 over 40 runs, one per tick, and
			// removes the chicken on the 41st run.
			int t = time;
			// This scales dir in place. Entities near the chicken get 1.2 times this vector, which
			// is 0.6 of the look direction, and the clone keeps v itself unchanged.
			Vector v = dir.multiply(0.5);
			// As a field initializer, this runs once when the runnable is created, spawning the
			// chicken two blocks above the player.
			Chicken ent = p.getWorld().spawn(p.getLocation().add(0.0, 2.0, 0.0), Chicken.class);
			public void run()
			{
				for(Entity nearby : ent.getNearbyEntities(1.0,1.0,1.0))
				{
					// The shooter is skipped, so the chicken never pushes its owner.
					if(nearby != p)
					{
						nearby.setVelocity(v.clone().multiply(1.2));
					}
				}
				ent.setVelocity(v);
				if(t <= 0)
				{
					ent.remove();
					cancel();
					return;
				}
				t--;
			}
		}.runTaskTimer(Main.getInstance(), 0, 1);
  }
}
