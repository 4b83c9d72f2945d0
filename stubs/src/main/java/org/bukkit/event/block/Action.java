// Stand-in for the Bukkit API 1.12.2 (org.bukkit.event.block.Action).
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
