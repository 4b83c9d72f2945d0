// Stand-in for the Bukkit API 1.12.2 (org.bukkit.event.inventory.InventoryClickEvent): a click on a slot of the inventory a player has open.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final HumanEntity who;
    private final Inventory inventory;
    private final int slot;

    public InventoryClickEvent(HumanEntity who, Inventory inventory, int slot) {
        this.who = who;
        this.inventory = inventory;
        this.slot = slot;
    }

    public HumanEntity getWhoClicked() {
        return this.who;
    }

    public Inventory getClickedInventory() {
        return this.inventory;
    }

    /**
     * Same as getClickedInventory; Bukkit gives the view's top inventory even when the player's
     * own was clicked.
     */
    public Inventory getInventory() {
        return this.inventory;
    }

    public ItemStack getCurrentItem() {
        return this.inventory.getItem(this.slot);
    }

    public int getSlot() {
        return this.slot;
    }
}
