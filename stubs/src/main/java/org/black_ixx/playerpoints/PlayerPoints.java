// Stand-in for PlayerPoints (org.black_ixx.playerpoints.PlayerPoints): the plug-in, found by its name, that gives the points API.
package org.black_ixx.playerpoints;

import org.bukkit.plugin.Plugin;

public class PlayerPoints implements Plugin {
    private final PlayerPointsAPI api = new PlayerPointsAPI();

    @Override
    public String getName() {
        return "PlayerPoints";
    }

    public PlayerPointsAPI getAPI() {
        return this.api;
    }
}
