// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.api.events.PixelmonTradeEvent).
package com.pixelmonmod.pixelmon.api.events;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.Event;

public class PixelmonTradeEvent extends Event {
    public final EntityPlayerMP player1;
    public final EntityPlayerMP player2;
    public final Pokemon pokemon1;
    public final Pokemon pokemon2;

    public PixelmonTradeEvent(EntityPlayerMP player1, EntityPlayerMP player2, Pokemon pokemon1, Pokemon pokemon2) {
        this.player1 = player1;
        this.player2 = player2;
        this.pokemon1 = pokemon1;
        this.pokemon2 = pokemon2;
    }
}
