/*
 * Builds the single-item stacks that represent gadgets. Each one has a fixed material and a
 * display name taken from the plugin configuration, and the join chest also gets one lore line.
 * Every getter reads a string key from Main.plugin's config and replaces each '&' with '§', so the
 * text carries Minecraft formatting codes. Each call returns a new stack, so callers can change
 * the result freely.
 */
package ch.meltaro.gadgets.utils;

import ch.meltaro.gadgets.Main;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Util {

    /**
     * Assigned whenever a Util is constructed; because it is static, the most recently constructed
     * instance wins.
     */
    public static Main plugin;

    public Util(Main instance) {
        plugin = instance;
    }

    public static ItemStack getItemPixelCoffre() {
        ItemStack pcm = new ItemStack(Material.CHEST, 1);
        ItemMeta pcmMeta = pcm.getItemMeta();
        // If the key is absent, getString returns null and replace throws NullPointerException, so
        // every key these getters reference must exist in the config.
        pcmMeta.setDisplayName(Main.plugin.getConfig().getString("JoinItem.name").replace("&", "§"));
        // The whole lore value becomes exactly one lore line; Arrays.asList wraps the single
        // converted string.
        pcmMeta.setLore(Arrays.asList(Main.plugin.getConfig().getString("JoinItem.lore").replace("&", "§")));
        pcm.setItemMeta(pcmMeta);
        return pcm;
    }

    /**
     * All four disco pieces read the same DiscoArmor.name key, so they share one name and differ
     * only in material.
     */
    public static ItemStack getDiscoHelmet() {
        ItemStack dh = new ItemStack(Material.LEATHER_HELMET, 1);
        ItemMeta dhMeta = dh.getItemMeta();
        dhMeta.setDisplayName(Main.plugin.getConfig().getString("DiscoArmor.name").replace("&", "§"));
        dh.setItemMeta(dhMeta);
        return dh;
    }

    public static ItemStack getDiscoChestPlate() {
        ItemStack dc = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
        ItemMeta dcMeta = dc.getItemMeta();
        dcMeta.setDisplayName(Main.plugin.getConfig().getString("DiscoArmor.name").replace("&", "§"));
        dc.setItemMeta(dcMeta);
        return dc;
    }

    public static ItemStack getDiscoLeggins() {
        ItemStack dl = new ItemStack(Material.LEATHER_LEGGINGS, 1);
        ItemMeta dlMeta = dl.getItemMeta();
        dlMeta.setDisplayName(Main.plugin.getConfig().getString("DiscoArmor.name").replace("&", "§"));
        dl.setItemMeta(dlMeta);
        return dl;
    }

    public static ItemStack getDiscoBoots() {
        ItemStack db = new ItemStack(Material.LEATHER_BOOTS, 1);
        ItemMeta dbMeta = db.getItemMeta();
        dbMeta.setDisplayName(Main.plugin.getConfig().getString("DiscoArmor.name").replace("&", "§"));
        db.setItemMeta(dbMeta);
        return db;
    }

    public static ItemStack getPaintGun() {
        // A gold horse armor stack named from PaintGun.name.
        ItemStack pg = new ItemStack(Material.GOLD_BARDING, 1);
        ItemMeta pgMeta = pg.getItemMeta();
        pgMeta.setDisplayName(Main.plugin.getConfig().getString("PaintGun.name").replace("&", "§"));
        pg.setItemMeta(pgMeta);
        return pg;
    }

    public static ItemStack getChickenGun() {
        // A diamond horse armor stack named from ChickenGun.name.
        ItemStack cg = new ItemStack(Material.DIAMOND_BARDING, 1);
        ItemMeta cgMeta = cg.getItemMeta();
        cgMeta.setDisplayName(Main.plugin.getConfig().getString("ChickenGun.name").replace("&", "§"));
        cg.setItemMeta(cgMeta);
        return cg;
    }

    public static ItemStack getGadgetBientot() {
        // An iron fence stack whose name comes from the general Items.soon key rather than a
        // gadget section.
        ItemStack gb = new ItemStack(Material.IRON_FENCE, 1);
        ItemMeta gbMeta = gb.getItemMeta();
        gbMeta.setDisplayName(Main.plugin.getConfig().getString("Items.soon").replace("&", "§"));
        gb.setItemMeta(gbMeta);
        return gb;
    }


}
