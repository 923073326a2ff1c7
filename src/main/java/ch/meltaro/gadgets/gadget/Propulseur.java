/*
 * Launches a player holding blaze powder along their view direction on right-click, with flame
 * effects at their feet, then blocks reuse for a configured number of ticks. It uses the same
 * check order as the rocket: item, permission, cooldown, then action. A click during the cooldown
 * is cancelled whatever its action.
 */
package ch.meltaro.gadgets.gadget;

import ch.meltaro.gadgets.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class Propulseur implements Listener {
	
	/**
	 * Separate from the rocket's list, so each gadget cools down on its own.
	 */
	private ArrayList <Player> pcooldown = new ArrayList <Player> ();
	public static Main plugin;
	public Propulseur(Main plugin) {
		Propulseur.plugin = plugin;
	}
	
	public String prefix = Main.plugin.getConfig().getString("Chat.prefix").replace("&", "§");

	@EventHandler
	public void onPlayerInteractPropulseur(PlayerInteractEvent e) {
		final Player player = e.getPlayer();
		if (e.getItem() == null)
			return;
		if (e.getItem().getType() != Material.BLAZE_POWDER)
			return;
		if (!player.hasPermission("skygadget.propulser")) {
			player.sendMessage(prefix + Main.plugin.getConfig().getString("Chat.nopermission").replace("&", "§"));
			player.playSound(player.getLocation(), Sound.ANVIL_LAND, 10f, 10f);
			return;
		}
		if (pcooldown.contains(player) == true) {
			e.setCancelled(true);
			player.sendMessage(prefix + Main.plugin.getConfig().getString("Propulser.spam").replace("&", "§"));
			return;
		}
		if ((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
			player.playSound(player.getLocation(), Sound.ITEM_BREAK, 10f, 10f);
			pcooldown.add(player);
			// The view direction is a unit vector, so the push is 5.5 blocks per tick along it;
			// looking straight up gives a velocity of (0, 5.5, 0).
			player.setVelocity(player.getLocation().getDirection().multiply(5.5));
			for (int i = 0; i < 5; i++)
				player.getWorld().playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 50000);
			// The delay is "Propulser.cooldown" truncated to whole ticks.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
				@Override
				public void run() {
					pcooldown.remove(player);}
			}, (long) Main.plugin.getConfig().getDouble("Propulser.cooldown"));
		}
	}
}
