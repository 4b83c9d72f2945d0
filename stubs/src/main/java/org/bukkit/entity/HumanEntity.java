// Stand-in for the Bukkit API 1.12.2 (org.bukkit.entity.HumanEntity).
package org.bukkit.entity;

import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity {

    PlayerInventory getInventory();
}
