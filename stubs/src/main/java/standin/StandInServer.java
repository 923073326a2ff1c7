// Stand-in for the Spigot 1.8.8 server: loads one plug-in as a real server does, then runs console lines in which
// players join, type commands, click and use items, and prints what the players see and hear.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Fish;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    private final Server server;
    private final World world;
    private final File root;
    private final Map<Player, Fish> hooks = new HashMap<>();
    /** Players who quit, kept with their inventory and op status as a real server keeps player data. */
    private final Map<String, Player> offline = new HashMap<>();
    private JavaPlugin plugin;

    /** A server printing to out, whose plugins/ folder is under root. */
    public StandInServer(PrintStream out, File root) {
        this.server = new Server(out);
        this.world = server.world;
        this.root = root;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar spigot-standin.jar PLUGIN.jar");
            System.exit(2);
        }
        StandInServer standIn = new StandInServer(new PrintStream(System.out, true, "UTF-8"), new File("."));
        standIn.load(new File(args[0]));
        standIn.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Reads plugin.yml from the jar or classes folder, creates its main class and enables it. */
    public void load(File path) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {path.toURI().toURL()}, getClass().getClassLoader());
        URL descriptionFile = loader.findResource("plugin.yml");
        if (descriptionFile == null) {
            throw new IllegalArgumentException("No plugin.yml in " + path);
        }
        Map<String, Object> description;
        try (InputStream in = descriptionFile.openStream()) {
            description = new Yaml().load(in);
        }
        Object commands = description.get("commands");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(root, "plugins/" + description.get("name")), loader.findResource("config.yml"),
                commands instanceof Map ? ((Map<String, ?>) commands).keySet() : Collections.emptySet());
        server.print("Enabling " + description.get("name") + " v" + description.get("version"));
        // onLoad is never called, unlike a real server, which calls it before onEnable.
        plugin.onEnable();
    }

    /** Runs console lines until the input ends or reads stop. */
    public void run(BufferedReader in) throws Exception {
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                execute(line.trim().split("\\s+"));
            } catch (RuntimeException ex) {
                server.print("Cannot run \"" + line.trim() + "\": " + ex);
            }
        }
        server.print("Stopping the server");
    }

    private <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    private void execute(String[] words) {
        switch (words[0]) {
        case "join":
            if (Bukkit.getPlayer(words[1]) != null) {
                server.print(words[1] + " is already online");
                return;
            }
            Player known = offline.remove(words[1].toLowerCase());
            Player joined = world.add(known != null ? known : new Player(), new Location(world, 0.5, 64, 0.5), words[1]);
            server.players.put(words[1].toLowerCase(), joined);
            broadcast(call(new PlayerJoinEvent(joined, "§e" + words[1] + " joined the game")).getJoinMessage());
            return;
        case "tick":
            for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                server.tick();
            }
            return;
        case "block":
            server.print("[block] " + world.getBlockAt(coordinate(words[1]), coordinate(words[2]), coordinate(words[3])));
            return;
        default:
        }
        Player player = words[0].equals("op") || words[0].equals("quit") ? online(words[1]) : online(words[0]);
        if (player == null) {
            return;
        }
        if (words[0].equals("op")) {
            player.setOp(true);
            server.print("Made " + player.getName() + " a server operator");
        } else if (words[0].equals("quit")) {
            String message = call(new PlayerQuitEvent(player, "§e" + player.getName() + " left the game")).getQuitMessage();
            offline.put(player.getName().toLowerCase(), server.players.remove(player.getName().toLowerCase()));
            world.entities.remove(player);
            broadcast(message);
        } else if (words[1].startsWith("/")) {
            // Only the plug-in's own commands are looked up, so built-in ones such as /help also
            // get the unknown-command reply.
            PluginCommand command = plugin.getCommand(words[1].substring(1));
            if (command == null) {
                player.sendMessage("Unknown command. Type \"/help\" for help.");
            } else {
                command.execute(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
            }
        } else {
            act(player, words);
        }
    }

    private void act(Player player, String[] words) {
        Location at = player.getLocation();
        switch (words[1]) {
        case "hold":
            player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
            return;
        case "right":
        case "left":
            Action action = words[1].equals("left") ? Action.LEFT_CLICK_AIR
                    : words.length > 2 && words[2].equals("block") ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR;
            ItemStack item = player.getItemInHand();
            boolean cancelled = call(new PlayerInteractEvent(player, action, item)).isCancelled();
            if (!cancelled && action != Action.LEFT_CLICK_AIR && item != null && item.getType() == Material.FISHING_ROD) {
                fish(player);
            }
            return;
        case "look":
            player.teleport(new Location(world, at.getX(), at.getY(), at.getZ(), Float.parseFloat(words[2]),
                    Float.parseFloat(words[3])));
            return;
        case "move":
            // Cancelling the move event changes nothing here, unlike a real server, which sends
            // the player back.
            call(new PlayerMoveEvent(player));
            player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4]), at.getYaw(), at.getPitch()));
            return;
        case "break":
            Block block = world.getBlockAt(coordinate(words[2]), coordinate(words[3]), coordinate(words[4]));
            // The block becomes air even if the event is cancelled, while a real server keeps the
            // block then.
            call(new BlockBreakEvent(block, player));
            block.setType(Material.AIR);
            return;
        case "click":
            InventoryView view = player.getOpenInventory();
            int slot = Integer.parseInt(words[2]);
            if (slot < 0 || slot >= view.getTopInventory().getSize()) {
                server.print("No slot " + slot + " in " + view.getTopInventory().getName());
                return;
            }
            if (!call(new InventoryClickEvent(view, slot)).isCancelled()) {
                // An uncancelled click only empties the slot, where a real server's left click
                // puts the item on the cursor.
                view.getTopInventory().setItem(slot, null);
            }
            return;
        case "inv":
            String tag = "[inv " + player.getName() + "] ";
            print(tag + "slot ", player.getInventory());
            server.print(tag + "held " + player.getInventory().getHeldItemSlot());
            ItemStack[] armor = player.getInventory().getArmorContents();
            for (int i = 0; i < armor.length; i++) {
                if (armor[i] != null) {
                    server.print(tag + "armour " + i + ": " + armor[i]);
                }
            }
            Inventory open = player.getOpenInventory().getTopInventory();
            if (open != player.getInventory()) {
                server.print(tag + "open " + open.getName());
                print(tag + "open ", open);
            }
            return;
        case "where":
            server.print("[where " + player.getName() + "] " + at + " yaw " + at.getYaw() + " pitch " + at.getPitch()
                    + " velocity " + player.getVelocity());
            return;
        default:
            server.print("Unknown line: " + String.join(" ", words));
        }
    }

    /** A right-click with a rod casts the hook, the next one reels it in. */
    private void fish(Player player) {
        Fish hook = hooks.remove(player);
        if (hook == null) {
            hook = player.launchProjectile(Fish.class, null);
            if (call(new PlayerFishEvent(player, hook, PlayerFishEvent.State.FISHING)).isCancelled()) {
                hook.remove();
            } else {
                hooks.put(player, hook);
            }
        } else {
            // No catch state is ever chosen, unlike a real server, which can also report
            // CAUGHT_FISH or CAUGHT_ENTITY.
            PlayerFishEvent.State state = hook.isOnGround() ? PlayerFishEvent.State.IN_GROUND
                    : PlayerFishEvent.State.FAILED_ATTEMPT;
            call(new PlayerFishEvent(player, hook, state));
            // The hook goes even if this reel-in event is cancelled, while a real server keeps it
            // then.
            hook.remove();
        }
    }

    private Player online(String name) {
        Player player = Bukkit.getPlayer(name);
        if (player == null) {
            server.print("No player " + name + " is online");
        }
        return player;
    }

    private void broadcast(String message) {
        if (message != null) {
            server.print("[broadcast] " + message);
        }
    }

    private void print(String prefix, Inventory inventory) {
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) {
                server.print(prefix + i + ": " + inventory.getItem(i));
            }
        }
    }

    private static int coordinate(String text) {
        return (int) Math.floor(Double.parseDouble(text));
    }
}
