// Stand-in for the Spigot 1.8.8 API: an online player; an op has every permission, anyone else none.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Player extends HumanEntity implements CommandSender {

    private boolean op;

    public boolean isOnline() {
        return Bukkit.getPlayer(getName()) == this;
    }

    public void setOp(boolean value) {
        op = value;
    }

    public boolean hasPermission(String name) {
        return op;
    }

    public void sendMessage(String message) {
        Bukkit.getServer().print("[to " + getName() + "] " + message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().print("[sound " + getName() + "] " + sound);
    }

    public void sendBlockChange(Location location, Material material, byte data) {
        Bukkit.getServer().print("[block " + getName() + "] " + location.getBlockX() + " " + location.getBlockY() + " "
                + location.getBlockZ() + " " + material + ":" + data);
    }

    /**
     * Fixed at 1.62 here; Spigot lowers the eye height while the player sneaks.
     */
    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    /** Launches from the eyes; a null velocity means along the view direction. */
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile, Vector velocity) {
        T launched = getWorld().spawn(getEyeLocation(), projectile);
        // Spigot's default launch adds a small random spread; this stub aims exactly.
        launched.setVelocity(velocity != null ? velocity : getLocation().getDirection().multiply(1.5));
        return launched;
    }

    @Override
    public String toString() {
        return getName();
    }
}
