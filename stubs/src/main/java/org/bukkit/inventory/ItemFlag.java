// Stand-in for the Bukkit API 1.12.2 (org.bukkit.inventory.ItemFlag).
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ATTRIBUTES
}
