// Stand-in, a small working replacement, for the maker's NyEconomy plug-in (com.elretec.nyeconomy.api.NyEconomyAPI): a balance per currency type and player, in memory.
package com.elretec.nyeconomy.api;

import java.util.HashMap;
import java.util.Map;

public class NyEconomyAPI {
    private final Map<String, Integer> balances = new HashMap<>();

    public int getBalance(String type, String player) {
        return this.balances.getOrDefault(type + "/" + player, 0);
    }

    public void deposit(String type, String player, int amount) {
        this.balances.put(type + "/" + player, this.getBalance(type, player) + amount);
    }

    public boolean withdraw(String type, String player, int amount) {
        if (this.getBalance(type, player) < amount) {
            return false;
        }
        this.deposit(type, player, -amount);
        return true;
    }
}
