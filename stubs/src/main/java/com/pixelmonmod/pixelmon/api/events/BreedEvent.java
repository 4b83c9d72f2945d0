// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.api.events.BreedEvent).
package com.pixelmonmod.pixelmon.api.events;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.Event;

public class BreedEvent {

    public static class AddPokemon extends Event {
        public final EntityPlayerMP player;
        public final Pokemon pokemon;

        public AddPokemon(EntityPlayerMP player, Pokemon pokemon) {
            this.player = player;
            this.pokemon = pokemon;
        }
    }
}
