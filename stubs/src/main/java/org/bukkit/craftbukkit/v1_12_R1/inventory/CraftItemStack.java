// Stand-in for CraftBukkit v1_12_R1 (org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack): copies between Bukkit and NMS items.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import net.minecraft.server.v1_12_R1.ItemStack;

public final class CraftItemStack {

    public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack item) {
        return new ItemStack(item.clone());
    }

    public static org.bukkit.inventory.ItemStack asBukkitCopy(ItemStack item) {
        return item.bukkit.clone();
    }
}
