// Stand-in for NMS v1_12_R1 (net.minecraft.server.v1_12_R1.ItemStack): the server's item, here holding the Bukkit item it was copied from.
package net.minecraft.server.v1_12_R1;

public class ItemStack {
    public final org.bukkit.inventory.ItemStack bukkit;

    public ItemStack(org.bukkit.inventory.ItemStack bukkit) {
        this.bukkit = bukkit;
    }

    public boolean hasTag() {
        return this.bukkit.tag != null;
    }

    public NBTTagCompound getTag() {
        return this.bukkit.tag;
    }

    /**
     * Writes into the Bukkit item itself. A real NMS item is a separate copy.
     */
    public void setTag(NBTTagCompound tag) {
        this.bukkit.tag = tag;
    }
}
