/*
 * Offers other plugins limit checks on a Pokemon by delegating to the registered GivePokeCommand.
 */
package com.elretec.pixelextras.api;

import com.elretec.pixelextras.Main;
import com.elretec.pixelextras.command.BaseCommand;
import com.elretec.pixelextras.command.args.GivePokeCommand;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

public class LimitPokemonAPI {

    public static LimitPokemonAPI get() {
        return Main.getLimitPokemonAPI();
    }

    /**
     * Needs the auth callback to have registered GivePokeCommand; before that, BaseCommand.get
     * returns null.
     */
    public boolean isTimeLimit(Pokemon pokemon) {
        return BaseCommand.get(GivePokeCommand.class).isTimeLimit(pokemon);
    }

    public boolean isBindLimit(Pokemon pokemon) {
        return BaseCommand.get(GivePokeCommand.class).isBindLimit(pokemon);
    }
}
