// Stand-in for the Spigot 1.8.8 API: the materials that the plug-in names, with Minecraft 1.8's numeric ids.
package org.bukkit;

public enum Material {
    /**
     * Only these materials exist in this stub, far fewer than Bukkit's.
     */
    AIR(0), STONE(1), CHEST(54), JUKEBOX(84), STAINED_GLASS(95), IRON_FENCE(101), STAINED_CLAY(159),
    STAINED_GLASS_PANE(160), BARRIER(166), DIAMOND_HOE(293), LEATHER_HELMET(298), LEATHER_CHESTPLATE(299),
    LEATHER_LEGGINGS(300), LEATHER_BOOTS(301), IRON_CHESTPLATE(307), DIAMOND_CHESTPLATE(311), FISHING_ROD(346),
    WATCH(347), BLAZE_ROD(369), BLAZE_POWDER(377), FIREWORK(401), IRON_BARDING(417), GOLD_BARDING(418),
    DIAMOND_BARDING(419);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
