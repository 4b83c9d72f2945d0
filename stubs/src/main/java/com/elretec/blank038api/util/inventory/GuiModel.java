// Stand-in, a small working replacement, for the maker's Blank038API plug-in (com.elretec.blank038api.util.inventory.GuiModel): an inventory whose clicks reach
// a handler; with close-remove its listener goes when the inventory closes.
package com.elretec.blank038api.util.inventory;

import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class GuiModel implements Listener {
    private final Inventory inventory;
    private Consumer<InventoryClickEvent> handler;
    private boolean closeRemove;

    public GuiModel(String title, int size) {
        this.inventory = new Inventory(ChatColor.translateAlternateColorCodes('&', title), size);
    }

    public void setItem(int slot, ItemStack item) {
        this.inventory.setItem(slot, item);
    }

    public void setItem(Map<Integer, ItemStack> items) {
        items.forEach(this::setItem);
    }

    public void registerListener(Plugin plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public void setCloseRemove(boolean closeRemove) {
        this.closeRemove = closeRemove;
    }

    public void execute(Consumer<InventoryClickEvent> handler) {
        this.handler = handler;
    }

    public void openInventory(Player player) {
        player.openInventory(this.inventory);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (e.getInventory() == this.inventory && this.handler != null) {
            this.handler.accept(e);
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        if (this.closeRemove && e.getInventory() == this.inventory) {
            Bukkit.getPluginManager().unregisterEvents(this);
        }
    }
}
