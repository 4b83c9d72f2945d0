// Stand-in for the Bukkit API 1.12.2 (org.bukkit.event.inventory.InventoryCloseEvent).
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent extends Event {
    private final Inventory inventory;

    /**
     * Bukkit builds this from an InventoryView instead.
     */
    public InventoryCloseEvent(Inventory inventory) {
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return this.inventory;
    }
}
