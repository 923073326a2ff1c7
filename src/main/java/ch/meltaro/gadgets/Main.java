/*
 * Plugin entry point. On enable it stores itself in two static fields, registers every gadget,
 * menu and block listener along with itself, binds the skygadgets command, and writes the default
 * config to disk. The static fields must be set before any listener or the command handler is
 * built, because those classes read Main.plugin in their field initializers. Its own join and quit
 * handlers rewrite the chat messages from config. On join it may also clear the inventory and
 * place the chest item.
 */
package ch.meltaro.gadgets;

import ch.meltaro.gadgets.basiccommand.CommandHandler;
import ch.meltaro.gadgets.gadget.ChickenGun;
import ch.meltaro.gadgets.gadget.DiscoArmor;
import ch.meltaro.gadgets.gadget.FunCanon;
import ch.meltaro.gadgets.gadget.Fusee;
import ch.meltaro.gadgets.gadget.GrapelinHook;
import ch.meltaro.gadgets.gadget.MobGun;
import ch.meltaro.gadgets.gadget.PaintGun;
import ch.meltaro.gadgets.gadget.Propulseur;
import ch.meltaro.gadgets.gadget.TnTGun;
import ch.meltaro.gadgets.menus.PixelCoffreMenu;
import ch.meltaro.gadgets.utils.BlockRegen;
import ch.meltaro.gadgets.utils.Util;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main
  extends JavaPlugin
  implements Listener
{
  /**
   * Shared static handle read by the other classes. It is set at enable, together with instance,
   * to this same object.
   */
  public static Main plugin;
  public Util u;
  
  public void onEnable()
  {
    instance = this;
    // Must come before the constructions below: CommandHandler, ChickenGun and FunCanon call
    // Main.plugin.getConfig() while their fields initialize.
    plugin = this;
    Bukkit.getServer().getPluginManager().registerEvents(new FunCanon(this), this);
    Bukkit.getServer().getPluginManager().registerEvents(new Propulseur(this), this);
    Bukkit.getServer().getPluginManager().registerEvents(new TnTGun(this), this);
    Bukkit.getServer().getPluginManager().registerEvents(new Fusee(this), this);
    Bukkit.getServer().getPluginManager().registerEvents(new MobGun(this), this);
    Bukkit.getServer().getPluginManager().registerEvents(new GrapelinHook(this), this);
    Bukkit.getServer().getPluginManager().registerEvents(new PixelCoffreMenu(this), this);
    Bukkit.getServer().getPluginManager().registerEvents(this, this);
    Bukkit.getServer().getPluginManager().registerEvents(new BlockRegen(), this);
    Bukkit.getServer().getPluginManager().registerEvents(new DiscoArmor(), this);
    Bukkit.getServer().getPluginManager().registerEvents(new PaintGun(this), this);
    Bukkit.getServer().getPluginManager().registerEvents(new ChickenGun(this), this);
    getCommand("skygadgets").setExecutor(new CommandHandler(this));
    // copyDefaults(true) merges the bundled defaults into the loaded config, and saveConfig writes
    // the merged result, so any missing keys appear in the file.
    getConfig().options().copyDefaults(true);
    saveConfig();
  }
  
  static Main instance;
  
  public static Main getInstance()
  {
     return instance; 
  }
  
  @EventHandler
  public void onPlayerJoin(PlayerJoinEvent e)
  {
    // Colour codes are converted first (&a becomes §a), and then %name% is replaced with the
    // joining player's name.
    e.setJoinMessage(getConfig().getString("Chat.join").replace("&", "§").replace("%name%", e.getPlayer().getName()));
    // The flag is stored as a string and compared without case, so "TRUE" also clears the
    // inventory.
    if (plugin.getConfig().getString("Join.clear").equalsIgnoreCase("true")) {
      e.getPlayer().getInventory().clear();
    }
    if (!plugin.getConfig().getString("JoinItem.active").equalsIgnoreCase("true")) {
      return;
    }
    // The slot is read as a double and truncated, so 4.0 or 4.9 both put the chest item in slot 4.
    e.getPlayer().getInventory().setItem((int)plugin.getConfig().getDouble("JoinItem.slot"), Util.getItemPixelCoffre());
  }
  
  @EventHandler
  public void onPlayerQuit(PlayerQuitEvent e)
  {
    e.setQuitMessage(getConfig().getString("Chat.leave").replace("&", "§").replace("%name%", e.getPlayer().getName()));
  }
}
