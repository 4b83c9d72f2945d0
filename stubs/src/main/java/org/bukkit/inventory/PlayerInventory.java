// Stand-in for the Bukkit API 1.12.2 (org.bukkit.inventory.PlayerInventory): the main hand is slot 0.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super("container.inventory", 36);
    }

    public ItemStack getItemInMainHand() {
        return this.getItem(0);
    }

    public void setItemInMainHand(ItemStack item) {
        this.setItem(0, item);
    }
}
