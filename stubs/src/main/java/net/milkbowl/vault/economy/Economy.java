// Stand-in for Vault (net.milkbowl.vault.economy.Economy): an economy in memory, one balance a player;
// the host registers it in the ServicesManager, as an economy plug-in would, and seeds it with depositPlayer.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class Economy {
    private final Map<UUID, Double> balances = new HashMap<>();

    public double getBalance(OfflinePlayer player) {
        return this.balances.getOrDefault(player.getUniqueId(), 0.0);
    }

    /**
     * Returns nothing and can leave a negative balance. Vault's withdrawPlayer returns an
     * EconomyResponse.
     */
    public void withdrawPlayer(OfflinePlayer player, double amount) {
        this.depositPlayer(player, -amount);
    }

    public void depositPlayer(OfflinePlayer player, double amount) {
        this.balances.put(player.getUniqueId(), this.getBalance(player) + amount);
    }
}
