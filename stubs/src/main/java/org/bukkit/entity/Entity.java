// Stand-in for the Spigot 1.8.8 API: a thing in the world that moves by its velocity under gravity each tick.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {

    protected World world;
    protected Location location;
    protected Vector velocity = new Vector(0, 0, 0);
    protected boolean onGround;
    protected int age;
    private int id;
    private String kind;
    private int fireTicks;
    private Entity passenger;
    private Entity vehicle;

    /** Gives a new entity its place in the world: stand-in internal. */
    public void place(World world, Location location, int id, String kind) {
        this.world = world;
        this.location = location;
        this.id = id;
        this.kind = kind;
    }

    public String getName() {
        return kind;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return location.clone();
    }

    /**
     * Always succeeds in this stub; Spigot returns false for a removed entity or one carrying a
     * passenger.
     */
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public Vector getVelocity() {
        return new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
    }

    public void setVelocity(Vector velocity) {
        this.velocity = new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
        onGround = false;
        Bukkit.getServer().print("[velocity] " + this + " " + velocity);
    }

    public boolean isOnGround() {
        return onGround;
    }

    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    /**
     * A null passenger throws here, where Spigot returns false, and an earlier passenger is not
     * dismounted as it is in Spigot.
     */
    public boolean setPassenger(Entity passenger) {
        this.passenger = passenger;
        passenger.vehicle = this;
        return true;
    }

    /**
     * Measures centre distance per axis in this stub; Spigot grows the entity's bounding box by x,
     * y and z.
     */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity other : world.entities) {
            if (other != this && Math.abs(other.location.getX() - location.getX()) <= x
                    && Math.abs(other.location.getY() - location.getY()) <= y
                    && Math.abs(other.location.getZ() - location.getZ()) <= z) {
                nearby.add(other);
            }
        }
        return nearby;
    }

    public void remove() {
        if (!world.entities.remove(this)) {
            return;
        }
        Bukkit.getServer().print("[remove] " + this);
        if (passenger != null) {
            passenger.vehicle = null;
            passenger.onGround = false;
        }
    }

    /** One tick: moves by the velocity, falls, and stops on solid ground; a passenger rides along. */
    public void tick() {
        age++;
        if (!onGround && vehicle == null) {
            Location to = location.clone().add(velocity.getX(), velocity.getY(), velocity.getZ());
            if (to.getBlock().getType() == Material.AIR) {
                location = to;
                velocity = new Vector(velocity.getX(), velocity.getY() - 0.08, velocity.getZ());
            } else {
                land(to);
            }
        }
        if (passenger != null && passenger.vehicle == this) {
            passenger.location = location.clone().add(0, 1, 0);
        }
    }

    /** Stops on top of the solid block that the entity moved into. */
    protected void land(Location to) {
        location = new Location(world, to.getX(), to.getBlockY() + 1, to.getZ(), to.getYaw(), to.getPitch());
        velocity = new Vector(0, 0, 0);
        onGround = true;
    }

    @Override
    public String toString() {
        return kind + " #" + id;
    }
}
