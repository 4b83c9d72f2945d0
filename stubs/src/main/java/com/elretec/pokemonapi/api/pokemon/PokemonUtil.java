// Stand-in, a small working replacement, for the maker's PokemonAPI plug-in (com.elretec.pokemonapi.api.pokemon.PokemonUtil): names and ids of pokemon.
package com.elretec.pokemonapi.api.pokemon;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.enums.EnumSpecies;

public class PokemonUtil {

    public static String getPokemonName(EnumSpecies species) {
        return species.getPokemonName();
    }

    public static String getPokemonName(Pokemon pokemon) {
        return getPokemonName(pokemon.getSpecies());
    }

    public static String getPokemonUID(Pokemon pokemon) {
        return pokemon.getUUID().toString();
    }
}
