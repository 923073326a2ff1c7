// Stand-in for the Spigot 1.8.8 API: one flat world, solid below y 64, whose entities move each tick.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {

    /** The live entities, players included: stand-in state. */
    public final List<Entity> entities = new ArrayList<>();
    private final Map<String, Block> blocks = new HashMap<>();
    private final Spigot spigot = new Spigot();
    private int nextId = 1;

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z,
                key -> new Block(this, x, y, z, y < 64 ? Material.STONE : Material.AIR));
    }

    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        try {
            return add(clazz.getDeclaredConstructor().newInstance(), location, clazz.getSimpleName());
        } catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException("Cannot spawn " + clazz, ex);
        }
    }

    /**
     * Any type yields a plain Entity in this stub; Spigot returns the mob's own class, such as
     * Pig.
     */
    public Entity spawnEntity(Location location, EntityType type) {
        return add(new Entity(), location, type.name());
    }

    /** Puts an entity into the world under a new id. */
    public <T extends Entity> T add(T entity, Location location, String kind) {
        entity.place(this, location.clone(), nextId++, kind);
        entities.add(entity);
        Bukkit.getServer().print("[spawn] " + entity + " at " + location);
        return entity;
    }

    public void playEffect(Location location, Effect effect, int data) {
        Bukkit.getServer().print("[effect] " + effect + " at " + location);
    }

    public Spigot spigot() {
        return spigot;
    }

    void tick() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (entities.contains(entity)) {
                entity.tick();
            }
        }
    }

    public class Spigot {

        public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY,
                float offsetZ, float speed, int particleCount, int radius) {
            Bukkit.getServer().print("[particle] " + effect + " x " + particleCount + " at " + location);
        }
    }
}
