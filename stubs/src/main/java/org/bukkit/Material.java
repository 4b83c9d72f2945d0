// Stand-in for the Bukkit API 1.12.2 (org.bukkit.Material): the materials PixelExtras and its configs name, with their 1.12 ids
// and CatServer's names for two Pixelmon items.
package org.bukkit;

public enum Material {
    AIR(0), WOOL(35), STAINED_GLASS_PANE(160), BARRIER(166), PAPER(339), MONSTER_EGG(383),
    PIXELMON_N_SOLARIZER(4131), PIXELMON_PIXELMON_SPRITE(4303);

    private final int id;

    Material(int id) {
        this.id = id;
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
