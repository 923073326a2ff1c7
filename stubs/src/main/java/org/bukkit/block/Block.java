// Stand-in for the Spigot 1.8.8 API: one block of the world, keeping its type and data.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Keeps position, type and data in fields and prints each change, where Bukkit's Block would alter
 * the world.
 */
public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type;
    private byte data;

    public Block(World world, int x, int y, int z, Material type) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public byte getData() {
        return data;
    }

    public void setType(Material type) {
        this.type = type;
        this.data = 0;
        Bukkit.getServer().print("[block] " + this);
    }

    public void setData(byte data) {
        this.data = data;
        Bukkit.getServer().print("[block] " + this);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z + " " + type + ":" + data;
    }
}
