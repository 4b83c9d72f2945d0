// Stand-in for the Bukkit API 1.12.2 (org.bukkit.inventory.ItemStack); the tag is the NMS tag that CraftItemStack carries over.
package org.bukkit.inventory;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    public NBTTagCompound tag;
    private final Material type;
    private final short data;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short data) {
        this.type = type;
        this.amount = amount;
        this.data = data;
    }

    public ItemStack(int type, int amount) {
        this(Material.getMaterial(type), amount);
    }

    public Material getType() {
        return this.type;
    }

    public short getDurability() {
        return this.data;
    }

    public int getAmount() {
        return this.amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean hasItemMeta() {
        return this.meta != null;
    }

    public ItemMeta getItemMeta() {
        // Never null here, even for AIR, where Bukkit returns null.
        return this.meta == null ? new ItemMeta() : this.meta.clone();
    }

    public void setItemMeta(ItemMeta meta) {
        // A null meta throws here; Bukkit treats it as clearing the meta.
        this.meta = meta.clone();
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack item = (ItemStack) super.clone();
            item.meta = this.meta == null ? null : this.meta.clone();
            item.tag = this.tag == null ? null : (NBTTagCompound) this.tag.clone();
            return item;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
