// Stand-in for the Bukkit API 1.12.2 (org.bukkit.inventory.Inventory): a titled row of slots.
package org.bukkit.inventory;

public class Inventory {
    private final String title;
    private final ItemStack[] contents;

    public Inventory(String title, int size) {
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public String getTitle() {
        return this.title;
    }

    public ItemStack getItem(int slot) {
        return this.contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        this.contents[slot] = item;
    }

    /**
     * Takes the first empty slot with no stacking; Bukkit merges stacks and returns leftovers.
     */
    public void addItem(ItemStack item) {
        for (int i = 0; i < this.contents.length; i++) {
            if (this.contents[i] == null || this.contents[i].getType() == org.bukkit.Material.AIR) {
                this.contents[i] = item;
                return;
            }
        }
    }
}
