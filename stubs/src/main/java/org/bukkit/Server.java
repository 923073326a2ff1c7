// Stand-in for the Spigot 1.8.8 server: its players, its one world, scheduler and plug-in manager, and the console it prints to.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    /** Online players by lower-case name: stand-in state, filled by the console. */
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final World world = new World();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final PrintStream out;

    public Server(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Prints one line of what the players see or hear. */
    public void print(String line) {
        out.println(line);
    }

    /** One game tick: due tasks run, then every entity moves. */
    public void tick() {
        scheduler.tick();
        world.tick();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is ignored here, so the inventory has no holder, unlike Bukkit.
        return new Inventory(size, title);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public Player getPlayer(String name) {
        // An exact, case-insensitive lookup. Bukkit's getPlayer also matches the start of a name.
        return players.get(name.toLowerCase());
    }
}
