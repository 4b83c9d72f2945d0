// Stand-in for the Bukkit API 1.12.2 (org.bukkit.event.player.PlayerInteractEvent).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    private final Action action;

    public PlayerInteractEvent(Player player, Action action) {
        super(player);
        this.action = action;
        // as on the server, a click on air has no block to use and so arrives cancelled
        this.setCancelled(action == Action.RIGHT_CLICK_AIR);
    }

    public Action getAction() {
        return this.action;
    }
}
