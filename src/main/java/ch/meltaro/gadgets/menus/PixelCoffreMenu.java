/*
 * Runs a Bukkit listener that opens a 54-slot gadget menu when a player right-clicks while holding
 * a chest, and hands out whatever is clicked in that menu. createPixelCoffre fills the chest with
 * stained glass panes, then overlays each enabled gadget icon at the slot set in the config.
 * onInventoryClick recognises the menu only by its title, then picks the action from the clicked
 * item's material: it gives a gadget item, equips or strips disco armor, clears gadgets, or spawns
 * a disco cube. The static plugin field and the dccooldown list are shared state, and most config
 * values are read again on every call.
 */
package ch.meltaro.gadgets.menus;

import ch.meltaro.gadgets.Main;
import ch.meltaro.gadgets.gadget.DiscoCube;
import ch.meltaro.gadgets.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class PixelCoffreMenu implements Listener {

  /**
   * Players who may not spawn another disco cube yet. A player is added when a cube spawns and
   * removed by a delayed task after DiscoCube.cooldown ticks, so being in the list is what blocks
   * a second spawn.
   */
  final ArrayList<Player> dccooldown = new ArrayList<>();
  
  /**
   * Field initializers run before the constructor body, so this reads the static Main.plugin, not
   * the constructor argument, and Main.plugin must already be set when this listener is built.
   * Replacing '&' with '§' turns config colour codes into in-game formatting; the result is cached
   * once per instance.
   */
  public String prefix = Main.plugin.getConfig().getString("Chat.prefix").replace("&", "§");
  /**
   * Assigned by every constructor call, so the last instance built decides which plugin
   * openInventory passes to createPixelCoffre.
   */
  public static Main plugin;
  
  public PixelCoffreMenu(Main plugin) {
    PixelCoffreMenu.plugin = plugin;
  }
  
  /**
   * Cancels a click on any item similar to Util.getItemPixelCoffre(), in any inventory, so that
   * item cannot be moved around. isSimilar compares type and meta but ignores stack size.
   */
  @EventHandler
  public void onInventoryClickEvent(InventoryClickEvent event) {
    // Needed before isSimilar is called, because a click outside the window has no current item.
    if (event.getCurrentItem() == null) {
      return;
    } if (event.getCurrentItem().isSimilar(Util.getItemPixelCoffre())) {
      event.setCancelled(true);
    }
  }

  /**
   * Opens the menu on a right-click with a chest in hand. Only the material is checked, so any
   * chest item opens it, not only the Util item.
   */
  @SuppressWarnings("deprecation")
  @EventHandler
  public void openInventory(
    PlayerInteractEvent e
  ){
    Player p = e.getPlayer();
    ItemStack item = p.getItemInHand();
    if (item == null){
      return;
    }
    if (p.getItemInHand().getType() != Material.CHEST){
      return;
    }
    // Left clicks and physical interactions (such as pressure plates) fall through here without
    // opening the menu.
    if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) {
      return;
    }
    p.playSound(p.getLocation(), Sound.CHEST_OPEN, 2, 1);
    createPixelCoffre(plugin, p, false);
    // Cancelling the interaction also keeps a right-click on a block from placing the held chest.
    e.setCancelled(true);
  }
  
  
    
  /**
   * Builds a fresh menu on every call. Each later setItem overwrites an earlier one at the same
   * slot, so the order below sets priority: background first, then gadgets, then the fixed slots
   * 30 and 32, disco armor and the kill gadget. Slot values are read as doubles and cast, so 13.0
   * becomes slot 13; they must fall within 0 to 53.
   */
  @SuppressWarnings("deprecation")
  public static void createPixelCoffre(
    Main plugin,
    Player ply,
    boolean back
  ){
    // Closes whatever the player has open before the new chest is shown.
    ply.closeInventory();
    // onInventoryClick identifies this menu only by comparing titles with equalsIgnoreCase, so the
    // title in Gui.name also acts as the menu's identity.
    Inventory inv = Bukkit.getServer().createInventory(
      ply, 54, Main.plugin.getConfig().getString("Gui.name").replace("&", "§")
    );
    // Fills all 54 slots first, so any slot without a configured icon shows a pane instead of
    // being empty.
    for (int i = 0; i < 54; i++) {
      ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
      ItemMeta itemMeta = item.getItemMeta();
      // The name is only a colour code with no text, which shows the pane with an empty name
      // instead of the default item name.
      itemMeta.setDisplayName("§6");
      item.setItemMeta(itemMeta);
      inv.setItem(i, item);
    }
    ItemStack funcanon = new ItemStack(Material.BLAZE_ROD, 1);
    ItemMeta funcanonMeta = funcanon.getItemMeta();
    funcanonMeta.setDisplayName(Main.plugin.getConfig().getString("FunCanon.name").replace("&", "§"));
    // The lore is a single config string, so it always becomes one lore line.
    funcanonMeta.setLore(Arrays.asList(Main.plugin.getConfig().getString("FunCanon.lore").replace("&", "§")));
    funcanon.setItemMeta(funcanonMeta);
    // Each enable flag is read as text and compared to "true" ignoring case. For example, "TRUE"
    // shows the icon, while "yes" or "1" hides it even though the item was still built above.
    if (Main.getInstance().getConfig().getString("FunCanon.enable").equalsIgnoreCase("true")) {
      inv.setItem((int) Main.plugin.getConfig().getDouble("FunCanon.slot"), funcanon);
    }
    ItemStack grappelin = new ItemStack(Material.FISHING_ROD, 1);
    ItemMeta grappelinMeta = grappelin.getItemMeta();
    grappelinMeta.setDisplayName(Main.plugin.getConfig().getString("GrapelinHook.name").replace("&", "§"));
    grappelinMeta.setLore(Arrays.asList(Main.plugin.getConfig().getString("GrapelinHook.lore").replace("&", "§")));
    grappelin.setItemMeta(grappelinMeta);
    if (Main.getInstance().getConfig().getString("GrapelinHook.enable").equalsIgnoreCase("true")) {
      inv.setItem((int) Main.plugin.getConfig().getDouble("GrapelinHook.slot"), grappelin);
    }
    ItemStack propulseur = new ItemStack(Material.BLAZE_POWDER, 1);
    ItemMeta propulseurMeta = propulseur.getItemMeta();
    propulseurMeta.setDisplayName(Main.plugin.getConfig().getString("Propulser.name").replace("&", "§"));
    propulseurMeta.setLore(Arrays.asList(Main.plugin.getConfig().getString("Propulser.lore").replace("&", "§")));
    propulseur.setItemMeta(propulseurMeta);
    if (Main.getInstance().getConfig().getString("Propulser.enable").equalsIgnoreCase("true")) {
      inv.setItem((int) Main.plugin.getConfig().getDouble("Propulser.slot"), propulseur);
    }
    ItemStack tntgun = new ItemStack(Material.IRON_BARDING, 1);
    ItemMeta tntgunMeta = tntgun.getItemMeta();
    tntgunMeta.setDisplayName(Main.plugin.getConfig().getString("TnTGun.name").replace("&", "§"));
    tntgunMeta.setLore(Arrays.asList(Main.plugin.getConfig().getString("TnTGun.lore").replace("&", "§")));
    tntgun.setItemMeta(tntgunMeta);
    if (Main.getInstance().getConfig().getString("TnTGun.enable").equalsIgnoreCase("true")) {
      inv.setItem((int) Main.plugin.getConfig().getDouble("TnTGun.slot"), tntgun);
    }
    ItemStack pg = new ItemStack(Material.GOLD_BARDING, 1);
    ItemMeta pgMeta = pg.getItemMeta();
    pgMeta.setDisplayName(Main.plugin.getConfig().getString("PaintGun.name").replace("&", "§"));
    pgMeta.setLore(Arrays.asList(Main.plugin.getConfig().getString("PaintGun.lore").replace("&", "§")));
    pg.setItemMeta(pgMeta);
    if (Main.getInstance().getConfig().getString("PaintGun.enable").equalsIgnoreCase("true")) {
      inv.setItem((int) Main.plugin.getConfig().getDouble("PaintGun.slot"), pg);
    }
    ItemStack fusee = new ItemStack(Material.FIREWORK, 1);
    ItemMeta fuseeMeta = fusee.getItemMeta();
    fuseeMeta.setDisplayName(Main.plugin.getConfig().getString("Rocket.name").replace("&", "§"));
    fuseeMeta.setLore(Arrays.asList(Main.plugin.getConfig().getString("Rocket.lore").replace("&", "§")));
    fusee.setItemMeta(fuseeMeta);
    if (Main.getInstance().getConfig().getString("Rocket.enable").equalsIgnoreCase("true")) {
      inv.setItem((int) Main.plugin.getConfig().getDouble("Rocket.slot"), fusee);
    }
    ItemStack mobgun = new ItemStack(Material.DIAMOND_HOE, 1);
    ItemMeta mobgunMeta = mobgun.getItemMeta();
    mobgunMeta.setDisplayName(Main.plugin.getConfig().getString("MobGun.name").replace("&", "§"));
    mobgunMeta.setLore(Arrays.asList(Main.plugin.getConfig().getString("MobGun.lore").replace("&", "§")));
    mobgun.setItemMeta(mobgunMeta);
    if (Main.getInstance().getConfig().getString("MobGun.enable").equalsIgnoreCase("true")) {
      inv.setItem((int) Main.plugin.getConfig().getDouble("MobGun.slot"), mobgun);
    }
    ItemStack discocube = new ItemStack(Material.JUKEBOX, 1);
    ItemMeta discocubeMeta = discocube.getItemMeta();
    discocubeMeta.setDisplayName(Main.plugin.getConfig().getString("DiscoCube.name").replace("&", "§"));
    discocubeMeta.setLore(Arrays.asList(Main.plugin.getConfig().getString("DiscoCube.lore").replace("&", "§")));
    discocube.setItemMeta(discocubeMeta);
    if (Main.getInstance().getConfig().getString("DiscoCube.enable").equalsIgnoreCase("true")) {
      inv.setItem((int) Main.plugin.getConfig().getDouble("DiscoCube.slot"), discocube);
    }
    ItemStack chickengun = new ItemStack(Material.DIAMOND_BARDING, 1);
    ItemMeta chickengunMeta = chickengun.getItemMeta();
    chickengunMeta.setDisplayName(Main.plugin.getConfig().getString("ChickenGun.name").replace("&", "§"));
    chickengunMeta.setLore(Arrays.asList(Main.plugin.getConfig().getString("ChickenGun.lore").replace("&", "§")));
    chickengun.setItemMeta(chickengunMeta);
    if (Main.getInstance().getConfig().getString("ChickenGun.enable").equalsIgnoreCase("true")) {
      inv.setItem((int) Main.plugin.getConfig().getDouble("ChickenGun.slot"), chickengun);
    }
    // These two fixed slots are set after the gadgets, so they replace any gadget whose configured
    // slot is 30 or 32.
    inv.setItem(30, Util.getGadgetBientot());
    inv.setItem(32, Util.getGadgetBientot());
    // Builds a two-state toggle. If the player wears any chestplate, an IRON_CHESTPLATE "remove"
    // icon is shown; otherwise a DIAMOND_CHESTPLATE "add" icon is shown. onInventoryClick tells
    // the two actions apart only by these materials.
    if (ply.getInventory().getChestplate() != null) {
      ItemStack disco = new ItemStack(Material.IRON_CHESTPLATE, 1);
      ItemMeta discoMeta = disco.getItemMeta();
      discoMeta.setDisplayName("§c§l✖ " + Main.plugin.getConfig().getString("DiscoArmor.name").replace("&", "§") + " §c§l✖");
      discoMeta.setLore(Arrays.asList(Main.plugin.getConfig().getString("DiscoArmor.loreremove").replace("&", "§")));
      disco.setItemMeta(discoMeta);
      if (Main.getInstance().getConfig().getString("DiscoArmor.enable").equalsIgnoreCase("true")) {
        inv.setItem((int) Main.plugin.getConfig().getDouble("DiscoArmor.slot"), disco);
      }
    } else {
      ItemStack disco1 = new ItemStack(Material.DIAMOND_CHESTPLATE, 1);
      ItemMeta disco1Meta = disco1.getItemMeta();
      disco1Meta.setDisplayName("§a§l✓ " + Main.plugin.getConfig().getString("DiscoArmor.name").replace("&", "§") + " §a§l✓ ");
      disco1Meta.setLore(Arrays.asList(Main.plugin.getConfig().getString("DiscoArmor.loreadd").replace("&", "§")));
      disco1.setItemMeta(disco1Meta);
      if (Main.getInstance().getConfig().getString("DiscoArmor.enable").equalsIgnoreCase("true")) {
        inv.setItem((int) Main.plugin.getConfig().getDouble("DiscoArmor.slot"), disco1);
      }
    }
    // The kill gadget icon is built from a numeric item id and has no enable flag, so it is always
    // placed. The click handler matches it by the same id.
    ItemStack gadgetkill = new ItemStack(Main.plugin.getConfig().getInt("KillGadget.id"), 1);
    ItemMeta gadgetkillMeta = gadgetkill.getItemMeta();
    gadgetkillMeta.setDisplayName(Main.plugin.getConfig().getString("KillGadget.name").replace("&", "§"));
    gadgetkillMeta.setLore(Arrays.asList(Main.plugin.getConfig().getString("KillGadget.lore").replace("&", "§")));
    gadgetkill.setItemMeta(gadgetkillMeta);
    inv.setItem((int) Main.plugin.getConfig().getDouble("KillGadget.slot"), gadgetkill);
    // Opened last, so the player sees the menu only after every slot is set.
    ply.openInventory(inv);
  }
  
  /**
   * Handles clicks inside the gadget menu. The material checks are separate ifs, not else-ifs, so
   * one click can trigger several branches; for example, when KillGadget.id equals a gadget's type
   * id, the gadget is given and then cleared again. Nearly every branch cancels the event so the
   * icon stays in the menu. Gadget items go into the Gadgets.slot hotbar slot with a name but no
   * lore, replacing whatever was there.
   */
  @SuppressWarnings("deprecation")
  @EventHandler
  public void onInventoryClick(
    InventoryClickEvent event
  ) {                              
    final Player player = (Player)event.getWhoClicked();
    ItemStack clicked = event.getCurrentItem();
    // The title check comes first, so clicks in any other inventory leave this handler at once.
    if (!event.getInventory().getName().equalsIgnoreCase(Main.plugin.getConfig().getString("Gui.name").replace("&", "§"))) {
      return;
    }
    // Clicks outside the inventory window have no current item
    if (clicked == null) {
      return;
    } if (clicked.getType() == Material.BLAZE_ROD) {
      event.setCancelled(true);
      player.closeInventory();
      ItemStack funcanon = new ItemStack(Material.BLAZE_ROD, 1);
      ItemMeta funcanonMeta = funcanon.getItemMeta();
      funcanonMeta.setDisplayName(Main.plugin.getConfig().getString("FunCanon.name").replace("&", "§"));
      funcanon.setItemMeta(funcanonMeta);
      player.getInventory().setItem((int) Main.plugin.getConfig().getDouble("Gadgets.slot"), funcanon);
      player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 10, 10);
    }
    if (clicked.getType() == Material.FISHING_ROD) {
      event.setCancelled(true);
      player.closeInventory();
      ItemStack grappelin = new ItemStack(Material.FISHING_ROD, 1);
      ItemMeta grappelinMeta = grappelin.getItemMeta();
      grappelinMeta.setDisplayName(Main.plugin.getConfig().getString("GrapelinHook.name").replace("&", "§"));
      grappelin.setItemMeta(grappelinMeta);
      player.getInventory().setItem((int) Main.plugin.getConfig().getDouble("Gadgets.slot"), grappelin);
      player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 10, 10);
    }
    if (clicked.getType() == Material.BLAZE_POWDER) {
      event.setCancelled(true);
      player.closeInventory();
      ItemStack propulseur = new ItemStack(Material.BLAZE_POWDER, 1);
      ItemMeta propulseurMeta = propulseur.getItemMeta();
      propulseurMeta.setDisplayName(Main.plugin.getConfig().getString("Propulser.name").replace("&", "§"));
      propulseur.setItemMeta(propulseurMeta);
      player.getInventory().setItem((int) Main.plugin.getConfig().getDouble("Gadgets.slot"), propulseur);
      player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 10, 10);
    }
    if (clicked.getType() == Material.IRON_BARDING) {
      event.setCancelled(true);
      player.closeInventory();
      ItemStack tntgun = new ItemStack(Material.IRON_BARDING, 1);
      ItemMeta tntgunMeta = tntgun.getItemMeta();
      tntgunMeta.setDisplayName(Main.plugin.getConfig().getString("TnTGun.name").replace("&", "§"));
      tntgun.setItemMeta(tntgunMeta);
      player.getInventory().setItem((int) Main.plugin.getConfig().getDouble("Gadgets.slot"), tntgun);
      player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 10, 10);
    }
    if (clicked.getType() == Material.GOLD_BARDING) {
      event.setCancelled(true);
      player.closeInventory();
      // The paint gun, and below it the chicken gun, come ready-built from Util, unlike the other
      // gadgets, which are rebuilt here from their config names.
      player.getInventory().setItem((int) Main.plugin.getConfig().getDouble("Gadgets.slot"), Util.getPaintGun());
      player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 10, 10);
    }
    if (clicked.getType() == Material.FIREWORK) {
      event.setCancelled(true);
      player.closeInventory();
      ItemStack fusee = new ItemStack(Material.FIREWORK, 1);
      ItemMeta fuseeMeta = fusee.getItemMeta();
      fuseeMeta.setDisplayName(Main.plugin.getConfig().getString("Rocket.name").replace("&", "§"));
      fusee.setItemMeta(fuseeMeta);
      player.getInventory().setItem((int) Main.plugin.getConfig().getDouble("Gadgets.slot"), fusee);
      player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 10, 10);
    }
    // This item and WATCH further down are only made unclickable; nothing else happens for them.
    if (clicked.getType() == Material.IRON_FENCE) {
      event.setCancelled(true);
    }
    if (clicked.getType() == Material.DIAMOND_CHESTPLATE) {
      // Without the permission the menu stays open and the click is cancelled, so no armor is
      // given.
      if(!(player.hasPermission("skygadget.disco"))){
        player.sendMessage(prefix+Main.plugin.getConfig().getString("Chat.nopermission").replace("&", "§"));
        player.playSound(player.getLocation(), Sound.ANVIL_LAND, 10, 10);
        event.setCancelled(true);
        return;
      }
      event.setCancelled(true);
      player.closeInventory();
      // All four pieces come from Util and replace anything the player was wearing.
      player.getInventory().setBoots(Util.getDiscoBoots());
      player.getInventory().setLeggings(Util.getDiscoLeggins());
      player.getInventory().setChestplate(Util.getDiscoChestPlate());
      player.getInventory().setHelmet(Util.getDiscoHelmet());
      player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 10, 10);
    }
    // The "remove" toggle clears all four armor slots with no permission check, whatever the
    // player wore.
    if (clicked.getType() == Material.IRON_CHESTPLATE) {
      event.setCancelled(true);
      player.closeInventory();
      player.getInventory().setHelmet(new ItemStack(Material.AIR,  1));
      player.getInventory().setChestplate(new ItemStack(Material.AIR,  1));
      player.getInventory().setLeggings(new ItemStack(Material.AIR,  1));
      player.getInventory().setBoots(new ItemStack(Material.AIR,  1));
      player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 10, 10);
    }
    // Compared by numeric type id because the icon was created from KillGadget.id. It empties the
    // gadget slot and all four armor slots.
    if(clicked.getTypeId() == Main.plugin.getConfig().getInt("KillGadget.id")) {
      event.setCancelled(true);
      player.closeInventory();
      player.getInventory().setItem((int) Main.plugin.getConfig().getDouble("Gadgets.slot"), new ItemStack(Material.AIR));
      player.playSound(player.getLocation(), Sound.CREEPER_DEATH, 10, 10);
      player.getInventory().setHelmet(new ItemStack(Material.AIR));
      player.getInventory().setChestplate(new ItemStack(Material.AIR));
      player.getInventory().setLeggings(new ItemStack(Material.AIR));
      player.getInventory().setBoots(new ItemStack(Material.AIR));
    }
    if (clicked.getType() == Material.WATCH) {
      event.setCancelled(true);
    }
    if (clicked.getType() == Material.DIAMOND_HOE) {
      event.setCancelled(true);
      player.closeInventory();
      ItemStack mobgun = new ItemStack(Material.DIAMOND_HOE, 1);
      ItemMeta mobgunMeta = mobgun.getItemMeta();
      mobgunMeta.setDisplayName(Main.plugin.getConfig().getString("MobGun.name").replace("&", "§"));
      mobgun.setItemMeta(mobgunMeta);
      player.getInventory().setItem((int) Main.plugin.getConfig().getDouble("Gadgets.slot"), mobgun);
      player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 10, 10);
    }
    if (clicked.getType() == Material.DIAMOND_BARDING) {
      event.setCancelled(true);
      player.closeInventory();
      player.getInventory().setItem((int) Main.plugin.getConfig().getDouble("Gadgets.slot"), Util.getChickenGun());
      player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 10, 10);
    }
    // The checks run in a fixed order: permission, then free space, then cooldown. The first
    // failing check ends the handler with the click already cancelled and the menu still open.
    if (clicked.getType() == Material.JUKEBOX) {
      event.setCancelled(true);
      if(!(player.hasPermission("skygadget.discocube"))) {
        player.sendMessage(prefix+Main.plugin.getConfig().getString("Chat.nopermission").replace("&", "§"));
        player.playSound(player.getLocation(), Sound.ANVIL_LAND, 10, 10);
        event.setCancelled(true);
        return;
      } if(player.getLocation().add(0, 4, 0).getBlock().getType() != Material.AIR) {
        player.sendMessage(prefix+"§cYou can't spawn a disco cube here");
        player.playSound(player.getLocation(), Sound.ANVIL_LAND, 10, 10);
        return;
      } if(dccooldown.contains(player)) {
        player.sendMessage(prefix+Main.plugin.getConfig().getString("DiscoCube.spam").replace("&", "§"));
        return;
      }
      // The player is added before the cube spawns and the removal is scheduled, so a second click
      // in the same tick is already rejected by the contains check above.
      dccooldown.add(player);
      // Starts at once and repeats every 10 ticks, which is twice per second at the normal 20
      // ticks per second.
      new DiscoCube(player.getLocation().add(0, 4, 0)).runTaskTimer(Main.getInstance(), 0, 10);
      // The cooldown is read as a double and truncated to ticks; for example, 100.0 gives 100
      // ticks, which is five seconds at 20 ticks per second. The anonymous BukkitRunnable is
      // passed here as a plain Runnable.
      Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new BukkitRunnable() {
        public void run() {
          // Runs on the main thread, so it does not race with the click handler that reads and
          // adds to the same list.
          dccooldown.remove(player);
        }
      }, (long)(Main.plugin.getConfig().getDouble("DiscoCube.cooldown")));
      event.setCancelled(true);
      player.closeInventory();
    }
    // Any item with this numeric type id, wherever it appears in the menu, is only made
    // unclickable.
    if(clicked.getTypeId() == 160) {
      event.setCancelled(true);
    }
  }
}
