/*
 * Handles /skygadgets for players only. With one argument, "gui" opens the chest menu. "give"
 * requires the permission skygadgets.give: on its own or with just a target name it prints usage,
 * and with a target and a gadget name it hands that player a gadget. Console senders, unknown
 * sub-commands and senders without permission fall through to the final return with no reply. Each
 * give reads item names and the slot from the plugin config when the command runs. DiscoCube is
 * the only gadget that places a block in the world instead of filling an inventory slot.
 */
package ch.meltaro.gadgets.basiccommand;

import ch.meltaro.gadgets.Main;
import ch.meltaro.gadgets.gadget.DiscoCube;
import ch.meltaro.gadgets.menus.PixelCoffreMenu;
import ch.meltaro.gadgets.utils.Util;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CommandHandler
  implements CommandExecutor
{
  public Main plugin;
  
  public CommandHandler(Main plugin)
  {
    this.plugin = plugin;
  }
  
  /**
   * Field initializers run before the constructor body, so this reads the static Main.plugin,
   * because this.plugin is still null here. Main.plugin must already be set.
   */
  public String prefix = Main.plugin.getConfig().getString("Chat.prefix").replace("&", "§");
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // Every path returns true, so Bukkit never shows the plugin.yml usage text for this command.
    if ((sender instanceof Player))
    {
      Player player = (Player)sender;
      if (label.equalsIgnoreCase("skygadgets"))
      {
        // A one-argument "give" from a sender without permission matches no branch and gets no
        // reply.
        if (args.length == 1)
        {
          if (args[0].equalsIgnoreCase("gui"))
          {
            PixelCoffreMenu.createPixelCoffre(Main.getInstance(), player, false);
            return true;
          }
          if ((args[0].equalsIgnoreCase("give")) && (player.hasPermission("skygadgets.give")))
          {
        	  player.sendMessage("§7/skygadgets give <player> <gadget>");
        	  return true;
          }
        }
        // With only a target name, the target is looked up to report whether it is online before
        // the usage line is printed.
        if ((args.length == 2) && (args[0].equalsIgnoreCase("give")) && (player.hasPermission("skygadgets.give")))
        {
          String pname = args[1];
          Player targ = Bukkit.getPlayer(pname);
          if(targ == null)
          {
        	  player.sendMessage("§cPlayer is offline");
        	  return true;
          }
          if (Bukkit.getPlayer(pname).isOnline()) {
            player.sendMessage("§7/skygadgets give <player> <gadget>");
          } else {
            player.sendMessage("§cPlayer is offline");
          }
          return true;
        }
        if ((args.length == 3) && (args[0].equalsIgnoreCase("give")) && (player.hasPermission("skygadgets.give")))
        {
          String pname = args[1];
          Player target = Bukkit.getPlayer(pname);
          if(target == null)
          {
        	  player.sendMessage("§cPlayer is offline");
        	  return true;
          }
          if (Bukkit.getPlayer(pname).isOnline())
          {
            Location loc = target.getLocation();
            int slot = plugin.getConfig().getInt("Gadgets.slot");
            // A String switch compares with equals, so gadget names are case-sensitive: "paintgun"
            // falls through to the default list.
            switch (args[2])
            {
            case "DiscoCube": 
              // A new cube is placed at the block at the target's feet and repaints every 10
              // ticks. With its 60-run countdown, the last run comes 590 ticks after the first.
              new DiscoCube(loc).runTaskTimer(Main.getInstance(), 0L, 10L);
              break;
            case "DiscoArmor": 
              // Each armour piece replaces whatever the target already wears in that slot.
              target.getInventory().setHelmet(Util.getDiscoHelmet());
              target.getInventory().setChestplate(Util.getDiscoChestPlate());
              target.getInventory().setLeggings(Util.getDiscoLeggins());
              target.getInventory().setBoots(Util.getDiscoBoots());
              break;
            case "PaintGun": 
              // Here the slot comes from getInt. The cases below read the same key with getDouble
              // and truncate it, which gives the same slot for whole numbers.
              target.getInventory().setItem(slot, Util.getPaintGun());
              break;
            case "ChickenGun": 
            	target.getInventory().setItem(slot, Util.getChickenGun());
              break;
            case "GrapelinHook": 
              // A fresh item is built on every give. Only its material and display name mark it as
              // a gadget.
              ItemStack grappelin = new ItemStack(Material.FISHING_ROD, 1);
              ItemMeta grappelinMeta = grappelin.getItemMeta();
              grappelinMeta.setDisplayName(plugin.getConfig().getString("GrapelinHook.name").replace("&", "§"));
              grappelin.setItemMeta(grappelinMeta);
              target.getInventory().setItem((int)plugin.getConfig().getDouble("Gadgets.slot"), grappelin);
              break;
            case "FunCanon": 
              // FunCanon's listener finds its item by comparing this display name against the same
              // config key, converted the same way, so both must read the same value.
              ItemStack funcanon = new ItemStack(Material.BLAZE_ROD, 1);
              ItemMeta funcanonMeta = funcanon.getItemMeta();
              funcanonMeta.setDisplayName(plugin.getConfig().getString("FunCanon.name").replace("&", "§"));
              funcanon.setItemMeta(funcanonMeta);
              target.getInventory().setItem((int)plugin.getConfig().getDouble("Gadgets.slot"), funcanon);
              break;
            case "Propulser": 
              ItemStack propulseur = new ItemStack(Material.BLAZE_POWDER, 1);
              ItemMeta propulseurMeta = propulseur.getItemMeta();
              propulseurMeta.setDisplayName(plugin.getConfig().getString("Propulser.name").replace("&", "§"));
              propulseur.setItemMeta(propulseurMeta);
              target.getInventory().setItem((int)plugin.getConfig().getDouble("Gadgets.slot"), propulseur);
              break;
            case "TnTGun": 
              ItemStack tntgun = new ItemStack(Material.IRON_BARDING, 1);
              ItemMeta tntgunMeta = tntgun.getItemMeta();
              tntgunMeta.setDisplayName(plugin.getConfig().getString("TnTGun.name").replace("&", "§"));
              tntgun.setItemMeta(tntgunMeta);
              target.getInventory().setItem((int)plugin.getConfig().getDouble("Gadgets.slot"), tntgun);
              break;
            case "Rocket": 
              ItemStack fusee = new ItemStack(Material.FIREWORK, 1);
              ItemMeta fuseeMeta = fusee.getItemMeta();
              fuseeMeta.setDisplayName(plugin.getConfig().getString("Rocket.name").replace("&", "§"));
              fusee.setItemMeta(fuseeMeta);
              target.getInventory().setItem((int)plugin.getConfig().getDouble("Gadgets.slot"), fusee);
              break;
            case "MobGun": 
              ItemStack mobgun = new ItemStack(Material.DIAMOND_HOE, 1);
              ItemMeta mobgunMeta = mobgun.getItemMeta();
              mobgunMeta.setDisplayName(plugin.getConfig().getString("MobGun.name").replace("&", "§"));
              mobgun.setItemMeta(mobgunMeta);
              target.getInventory().setItem((int)plugin.getConfig().getDouble("Gadgets.slot"), mobgun);
              break;
            default: 
              // Any unmatched name, including one with the wrong case, gets this list of the exact
              // case labels above.
              player.sendMessage("Gadgets: ChickenGun DiscoArmor DiscoCube FunCanon Rocket GrapelinHook MobGun PaintGun Propulser TnTGun");
            }
          }
          else
          {
            player.sendMessage("§cPlayer is offline");
          }
          return true;
        }
      }
    }
    return true;
  }
}
