// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.storage.PlayerPartyStorage): a player's six party slots.
package com.pixelmonmod.pixelmon.storage;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

public class PlayerPartyStorage {
    private final Pokemon[] party = new Pokemon[6];

    public Pokemon get(int slot) {
        return this.party[slot];
    }

    public void set(int slot, Pokemon pokemon) {
        this.party[slot] = pokemon;
    }

    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < this.party.length; i++) {
            if (this.party[i] == null) {
                this.party[i] = pokemon;
                return true;
            }
        }
        return false;
    }

    public void retrieveAll() {
        // no pokemon is ever sent out into a world here
    }
}
