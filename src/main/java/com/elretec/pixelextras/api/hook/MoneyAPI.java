/*
 * Checks and withdraws funds in a currency chosen by a type string. "Vault" uses the Vault
 * economy, "PlayerPoints" uses PlayerPoints, and any other string is passed as a currency name to
 * NyEconomy. init fills the three static handles; until economy is set, balance returns false and
 * take does nothing.
 */
package com.elretec.pixelextras.api.hook;

import com.elretec.nyeconomy.Main;
import com.elretec.nyeconomy.api.NyEconomyAPI;

import net.milkbowl.vault.economy.Economy;

import org.black_ixx.playerpoints.PlayerPoints;
import org.black_ixx.playerpoints.PlayerPointsAPI;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class MoneyAPI {
    private static Economy economy;
    private static PlayerPointsAPI ppAPI;
    private static NyEconomyAPI nyEconomyAPI;

    public static void init() {
        // The guard makes init run its lookups only while all three handles are still null.
        if (economy == null && ppAPI == null && nyEconomyAPI == null) {
            economy = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
            ppAPI = ((PlayerPoints) Bukkit.getPluginManager().getPlugin("PlayerPoints")).getAPI();
            nyEconomyAPI = Main.getNyEconomyAPI();
        }
    }

    public static boolean balance(Player player, String type, int amount) {
        // Only economy is tested, so the other two handles are assumed to have been set by the
        // same init call.
        if (economy != null) {
            switch (type) {
                case "Vault":
                    // The double balance is compared with the int amount; for example, 99.5
                    // against 100 gives false.
                    return economy.getBalance(player) >= amount;
                case "PlayerPoints":
                    return ppAPI.look(player.getUniqueId()) >= amount;
                default:
                    return nyEconomyAPI.getBalance(type, player.getName()) >= amount;
            }
        }
        return false;
    }

    public static void take(Player player, String type, int amount) {
        // take never checks the balance itself, so the amount is withdrawn whatever funds exist.
        if (economy != null) {
            switch (type) {
                case "Vault":
                    economy.withdrawPlayer(player, amount);
                    break;
                case "PlayerPoints":
                    ppAPI.take(player.getUniqueId(), amount);
                    break;
                default:
                    nyEconomyAPI.withdraw(type, player.getName(), amount);
                    break;
            }
        }
    }
}
