/*
 * Turns a right-click with a firework item into a ride: a star firework spawns above the player,
 * who is mounted on it, and the player is then locked out for a configured number of ticks. Checks
 * run in the order item, permission, cooldown, action. So a player without the permission is
 * refused on every click, and a player still cooling down has the click cancelled before its
 * action type is looked at.
 */
package ch.meltaro.gadgets.gadget;

import ch.meltaro.gadgets.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.FireworkMeta;

public class Fusee implements Listener {
	
	/**
	 * Players who may not launch yet; a player is added on launch and removed by the delayed task,
	 * so membership alone gates reuse.
	 */
	private ArrayList <Player> fcooldown = new ArrayList <Player> ();
	public static Main plugin;
	public Fusee(Main plugin) {
		Fusee.plugin = plugin;
	}
	
	/**
	 * Read when the listener is built, so Main.plugin and its config must already be set; each "&"
	 * becomes the section sign used for colour codes.
	 */
	public String prefix = Main.plugin.getConfig().getString("Chat.prefix").replace("&", "§");

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		final Player player = e.getPlayer();
		if (e.getItem() == null)
			return;
		if (e.getItem().getType() != Material.FIREWORK)
			return;
		if (!player.hasPermission("skygadget.rocket")) {
			player.sendMessage(prefix + Main.plugin.getConfig().getString("Chat.nopermission").replace("&", "§"));
			player.playSound(player.getLocation(), Sound.ANVIL_LAND, 10f, 10f);
			return;
		}
		if (fcooldown.contains(player) == true) {
			e.setCancelled(true);
			player.sendMessage(prefix + Main.plugin.getConfig().getString("Rocket.spam").replace("&", "§"));
			return;
		}
		if ((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
			player.playSound(player.getLocation(), Sound.ITEM_BREAK, 10f, 10f);
			player.getWorld().playEffect(e.getPlayer().getEyeLocation(), Effect.SMOKE, 1);
			player.getWorld().playEffect(player.getEyeLocation(), Effect.RECORD_PLAY, 1);
			fcooldown.add(player);
			// Spawned three blocks above the feet so the player can then be set as its passenger
			// and carried upward with it.
			Firework f = player.getWorld().spawn(player.getLocation().add(0, 3, 0), Firework.class);
			FireworkMeta fm = f.getFireworkMeta();
			fm.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(FireworkEffect.Type.STAR).withColor(Color.BLUE).withColor(Color.RED).withColor(Color.WHITE).build());
			fm.setPower(4);
			f.setFireworkMeta(fm);
			f.setPassenger(player);

			// The delay is the configured double cast to long, so 40.9 becomes 40 ticks, which is
			// two seconds at twenty ticks per second.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
				@Override
				public void run() {
					fcooldown.remove(player);}
			}, (long) Main.plugin.getConfig().getDouble("Rocket.cooldown"));
		}
	}
}
