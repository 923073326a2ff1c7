/*
 * Repeating task that turns the block at a location into stained glass, gives it a random colour
 * on each run, emits particles around it, and plays a piano note at that block to every online
 * player. After 60 runs it sets the block back to air and cancels itself. The block is resolved
 * once in the constructor, so every run works on that same block.
 */
package ch.meltaro.gadgets.gadget;

import ch.meltaro.gadgets.utils.ParticleEffect;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class DiscoCube
  extends BukkitRunnable
{
  private Location location;
  private Block b;
  /**
   * This counts runs, not ticks. At the 10-tick period used by the give command, 60 runs span
   * about 600 ticks.
   */
  private int countdown = 60;
  private boolean skip;
  
  public DiscoCube(Location loc)
  {
    this.location = loc;
    this.b = loc.getWorld().getBlockAt(loc);
    // cancel() needs a scheduled task, so a block that isn't air is skipped at the first run.
    if (this.b.getType() != Material.AIR) {
      this.skip = true;
    }
  }
  
  public void run()
  {
    if (this.skip) {
      cancel();
      return;
    }
    this.b.setType(Material.STAINED_GLASS);
    // nextInt(16) yields 0 to 15, covering the sixteen stained glass colour values.
    this.b.setData((byte)new Random().nextInt(16));
    // The block location is its minimum corner, so these four SPELL_MOB bursts sit 0.3 outside
    // each corner of the block.
    ParticleEffect.SPELL_MOB.display(0.0F, 0.0F, 0.0F, 0.1F, 2, this.b.getLocation().add(1.3D, 0.0D, 1.3D), 50.0D);
    ParticleEffect.SPELL_MOB.display(0.0F, 0.0F, 0.0F, 0.1F, 2, this.b.getLocation().add(-0.3D, 0.0D, -0.3D), 50.0D);
    ParticleEffect.SPELL_MOB.display(0.0F, 0.0F, 0.0F, 0.1F, 2, this.b.getLocation().add(-0.3D, 0.0D, 1.3D), 50.0D);
    ParticleEffect.SPELL_MOB.display(0.0F, 0.0F, 0.0F, 0.1F, 2, this.b.getLocation().add(1.3D, 0.0D, -0.3D), 50.0D);
    ParticleEffect.PORTAL.display(0.0F, 0.0F, 0.0F, 0.1F, 2, this.b.getLocation().add(0.5D, 0.0D, 0.5D), 15.0D);
    ParticleEffect.FIREWORKS_SPARK.display(0.0F, 0.0F, 0.0F, 0.1F, 20, this.b.getLocation().add(0.5D, 0.0D, 0.5D), 15.0D);
    // These four NOTE bursts mark the centres of the four blocks beside this one.
    ParticleEffect.NOTE.display(0.0F, 0.0F, 0.0F, 0.1F, 2, this.b.getLocation().add(0.5D, 0.0D, 1.5D), 50.0D);
    ParticleEffect.NOTE.display(0.0F, 0.0F, 0.0F, 0.1F, 2, this.b.getLocation().add(1.5D, 0.0D, 0.5D), 50.0D);
    ParticleEffect.NOTE.display(0.0F, 0.0F, 0.0F, 0.1F, 2, this.b.getLocation().add(-0.5D, 0.0D, 0.5D), 50.0D);
    ParticleEffect.NOTE.display(0.0F, 0.0F, 0.0F, 0.1F, 2, this.b.getLocation().add(0.5D, 0.0D, -0.5D), 50.0D);
    ParticleEffect.SMOKE_LARGE.display(0.0F, 0.0F, 0.0F, 0.1F, 20, this.b.getLocation().add(0.5D, 0.0D, 0.5D), 50.0D);
    for (Player p : Bukkit.getOnlinePlayers()) {
      p.playSound(this.b.getLocation(), Sound.NOTE_PIANO, 2.0F, 30.0F);
    }
    this.countdown -= 1;
    if (this.countdown <= 0)
    {
      // The constructor lets only air blocks reach here, so the block returns to the state it had
      // before the first run.
      this.b.setType(Material.AIR);
      cancel();
    }
  }
}
