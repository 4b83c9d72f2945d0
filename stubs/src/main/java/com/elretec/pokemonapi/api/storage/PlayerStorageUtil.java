// Stand-in, a small working replacement, for the maker's PokemonAPI plug-in (com.elretec.pokemonapi.api.storage.PlayerStorageUtil): gives a pokemon into the party.
package com.elretec.pokemonapi.api.storage;

import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import org.bukkit.entity.Player;

public class PlayerStorageUtil {

    public static void givePlayerPokemon(Player player, Pokemon pokemon) {
        Pixelmon.storageManager.getParty(player.getUniqueId()).add(pokemon);
    }
}
