/*
 * Two handlers share the arrow list: the interact handler adds each arrow it fires, and the hit
 * handler consumes it. As a result, only this gadget's arrows produce the burst. The cooldown list
 * is filled on firing and drained by a delayed task, as in the other gadgets. Like them, it
 * refuses players without the permission and cancels any click during the cooldown.
 */
package ch.meltaro.gadgets.gadget;

import ch.meltaro.gadgets.Main;
import ch.meltaro.gadgets.utils.ParticleEffect;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Right-clicking iron horse armour fires a burning arrow; where that arrow lands it produces an
 * explosion-style particle burst.
 */
public class TnTGun implements Listener {

	/**
	 * Players who may not fire yet.
	 */
	private ArrayList<Player> tgcooldown = new ArrayList<Player>();
	/**
	 * Arrows from this gadget still in flight; an entry is removed when its arrow hits.
	 */
	private ArrayList<Arrow> arrows = new ArrayList<Arrow>();
	public static Main plugin;
	public TnTGun(Main plugin) {
		TnTGun.plugin = plugin;
	}

	public String prefix = Main.plugin.getConfig().getString("Chat.prefix").replace("&", "§");

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		final Player player = e.getPlayer();
		if (e.getItem() == null)
			return;
		if (e.getItem().getType() != Material.IRON_BARDING)
			return;
		if (!player.hasPermission("skygadget.tntgun")) {
			player.sendMessage(prefix + Main.plugin.getConfig().getString("Chat.nopermission").replace("&", "§"));
			player.playSound(player.getLocation(), Sound.ANVIL_LAND, 10f, 10f);
			return;
		}
		if (tgcooldown.contains(player) == true) {
			e.setCancelled(true);
			player.sendMessage(prefix + Main.plugin.getConfig().getString("TnTGun.spam").replace("&", "§"));
			return;
		}
		if ((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
			player.playSound(player.getLocation(), Sound.ITEM_BREAK, 10f, 10f);
			player.getWorld().playEffect(e.getPlayer().getEyeLocation(), Effect.SMOKE, 1);
			player.getWorld().playEffect(player.getEyeLocation(), Effect.RECORD_PLAY, 1);
			tgcooldown.add(player);
			// The launch speed is replaced below with half the unit view direction, for example
			// 0.5 blocks per tick when aimed level.
			Arrow s = e.getPlayer().launchProjectile(Arrow.class, null);
			s.setBounce(true);
			arrows.add(s);
			s.setVelocity(player.getLocation().getDirection().multiply(0.5));
			// 1000 fire ticks keeps the arrow burning through its flight, which is fifty seconds
			// at twenty ticks per second.
			s.setFireTicks(1000);
			// The delay is "TnTGun.cooldown" truncated to whole ticks.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
				@Override
				public void run() {
					tgcooldown.remove(player);}
			}, (long) Main.plugin.getConfig().getDouble("TnTGun.cooldown"));
		}
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onProjectileHitArrow(ProjectileHitEvent e) {

		Projectile p = e.getEntity();
		// Only the arrows that this gadget fired are handled; any other arrow lands as usual.
		if (!(p instanceof Arrow) || !arrows.remove(p))
			return;
		// The arrow is despawned first; the particles are then placed one block above the point
		// where it struck.
		p.remove();
		
		// Each of the three particle kinds is displayed five times at that same point.
		for (int i = 0; i < 5; i++) {
			ParticleEffect.SMOKE_LARGE.display(100, 15, 0, 0, 0, p.getLocation().add(0, 1, 0), 10);
			ParticleEffect.EXPLOSION_LARGE.display(100, 15, 0, 0, 0, p.getLocation().add(0, 1, 0), 10);
			ParticleEffect.REDSTONE.display(100, 15, 0, 0, 0, p.getLocation().add(0, 1, 0), 10);
		}
	}
}
