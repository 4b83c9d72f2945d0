// Stand-in for PlayerPoints (org.black_ixx.playerpoints.PlayerPointsAPI): points in memory; give seeds them.
package org.black_ixx.playerpoints;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerPointsAPI {
    private final Map<UUID, Integer> points = new HashMap<>();

    public int look(UUID player) {
        return this.points.getOrDefault(player, 0);
    }

    /**
     * Always true; PlayerPoints returns false when its change event is cancelled.
     */
    public boolean give(UUID player, int amount) {
        this.points.put(player, this.look(player) + amount);
        return true;
    }

    public boolean take(UUID player, int amount) {
        if (this.look(player) < amount) {
            return false;
        }
        return this.give(player, -amount);
    }
}
