// Stand-in for the Bukkit API 1.12.2 (org.bukkit.event.player.PlayerJoinEvent).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {

    public PlayerJoinEvent(Player player) {
        super(player);
    }
}
