// Stand-in for the Bukkit API 1.12.2 (org.bukkit.entity.Player): records the messages it is sent, holds its permissions,
// its inventory, the inventory it has open and its Forge handle.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender, OfflinePlayer, HumanEntity {
    public final List<String> messages = new ArrayList<>();
    public final Set<String> permissions = new HashSet<>();
    public final EntityPlayerMP handle = new EntityPlayerMP(this);
    private final String name;
    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory openInventory;

    public Player(String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public UUID getUniqueId() {
        return this.uuid;
    }

    @Override
    public void sendMessage(String message) {
        this.messages.add(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only names added to permissions pass; Bukkit also grants permissions by default or to
        // operators.
        return this.permissions.contains(permission);
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(this.name) == this;
    }

    @Override
    public PlayerInventory getInventory() {
        return this.inventory;
    }

    public Inventory getOpenInventory() {
        // Null when nothing is open; Bukkit instead returns an InventoryView, the player's own
        // crafting view in that case.
        return this.openInventory;
    }

    public void openInventory(Inventory inventory) {
        this.closeInventory();
        this.openInventory = inventory;
    }

    public void closeInventory() {
        Inventory inventory = this.openInventory;
        if (inventory != null) {
            this.openInventory = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(inventory));
        }
    }
}
