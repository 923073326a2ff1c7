/*
 * Fires four ender pearls when a player right-clicks with a blaze rod carrying the configured
 * FunCanon name. Firing is guarded by a permission and a per-player cooldown. A second handler
 * draws hearts, lava and smoke wherever any ender pearl lands. The two handlers share no state:
 * the hit handler does not check who threw the pearl or whether this gadget launched it.
 */
package ch.meltaro.gadgets.gadget;

import ch.meltaro.gadgets.Main;
import ch.meltaro.gadgets.utils.ParticleEffect;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class FunCanon
  implements Listener
{
  private ArrayList<Player> fccooldown = new ArrayList<>();
  public static Main plugin;
  
  public FunCanon(Main plugin)
  {
    FunCanon.plugin = plugin;
  }
  
  public String prefix = Main.plugin.getConfig().getString("Chat.prefix").replace("&", "§");
  
  @EventHandler
  public void onPlayerInteract(PlayerInteractEvent e)
  {
    Player player = e.getPlayer();
    if (e.getItem() == null) {
      return;
    }
    if (e.getItem().getType() != Material.BLAZE_ROD) {
      return;
    }
    // The name is read through getItemInHand rather than e.getItem, and the item must have a
    // display name before its text is compared.
    if (!e.getPlayer().getItemInHand().getItemMeta().hasDisplayName()) {
      return;
    }
    // The config name is colour-converted the way the give command builds it, then compared
    // ignoring case, so a config value of &cCanon matches an item named §ccanon.
    if (!e.getPlayer().getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(plugin.getConfig().getString("FunCanon.name").replace("&", "§"))) {
      return;
    }
    if (!player.hasPermission("skygadget.funcanon"))
    {
      player.sendMessage(prefix + Main.plugin.getConfig().getString("Chat.nopermission").replace("&", "§"));
      player.playSound(player.getLocation(), Sound.ANVIL_LAND, 10.0F, 10.0F);
      return;
    }
    // A left click during the cooldown is also cancelled and gets the spam message, because the
    // click type is checked afterwards.
    if (this.fccooldown.contains(player))
    {
      e.setCancelled(true);
      player.sendMessage(prefix + Main.plugin.getConfig().getString("FunCanon.spam").replace("&", "§"));
      return;
    }
    if ((e.getAction() != Action.RIGHT_CLICK_AIR) && (e.getAction() != Action.RIGHT_CLICK_BLOCK)) {
      return;
    }
    player.playSound(player.getLocation(), Sound.ITEM_BREAK, 10.0F, 10.0F);
    player.getWorld().playEffect(e.getPlayer().getEyeLocation(), Effect.SMOKE, 1);
    player.getWorld().playEffect(player.getEyeLocation(), Effect.RECORD_PLAY, 1);
    for (int i = 0; i < 4; i++) {
      // A null velocity keeps the default launch speed and direction, so all four pearls leave
      // along the player's line of sight.
      e.getPlayer().launchProjectile(EnderPearl.class, null);
    }
    // The player joins the cooldown only after firing. The delayed task removes them after the
    // configured number of ticks, so 40.0 becomes 40.
    this.fccooldown.add(player);
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable()
    {
      public void run()
      {
        FunCanon.this.fccooldown.remove(player);
      }
    }, (long)plugin.getConfig().getDouble("FunCanon.cooldown"));
  }
  
  @EventHandler
  public void onProjectileHitEnderPearl(ProjectileHitEvent e)
  {
    Projectile p = e.getEntity();
    if (!(p instanceof EnderPearl)) {
      return;
    }
    // Ten passes of five displays each make 50 particle calls per landed pearl, all at the impact
    // point or one block above it.
    for (int i = 0; i < 10; i++)
    {
      ParticleEffect.HEART.display(50.0F, 45.0F, 0.0F, 0.0F, 0, p.getLocation().add(0.0D, 1.0D, 0.0D), 100.0D);
      ParticleEffect.LAVA.display(10.0F, 150.0F, 0.0F, 0.0F, 0, p.getLocation().add(0.0D, 0.0D, 0.0D), 100.0D);
      ParticleEffect.SMOKE_LARGE.display(10.0F, 150.0F, 0.0F, 0.0F, 0, p.getLocation().add(0.0D, 1.0D, 0.0D), 100.0D);
      ParticleEffect.LAVA.display(10.0F, 150.0F, 0.0F, 0.0F, 0, p.getLocation().add(0.0D, 0.0D, 0.0D), 100.0D);
      ParticleEffect.SMOKE_LARGE.display(10.0F, 150.0F, 0.0F, 0.0F, 0, p.getLocation().add(0.0D, 1.0D, 0.0D), 100.0D);
    }
  }
}
