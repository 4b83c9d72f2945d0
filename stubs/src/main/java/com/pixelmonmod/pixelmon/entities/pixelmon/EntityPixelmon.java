// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.entities.pixelmon.EntityPixelmon): a pokemon out in the world.
package com.pixelmonmod.pixelmon.entities.pixelmon;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

public class EntityPixelmon {
    private final Pokemon pokemon;

    public EntityPixelmon(Pokemon pokemon) {
        this.pokemon = pokemon;
    }

    public Pokemon getPokemonData() {
        return this.pokemon;
    }
}
