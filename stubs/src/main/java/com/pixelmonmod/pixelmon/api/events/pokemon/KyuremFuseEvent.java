// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.api.events.pokemon.KyuremFuseEvent).
package com.pixelmonmod.pixelmon.api.events.pokemon;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.entities.pixelmon.EntityPixelmon;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.Event;

public class KyuremFuseEvent extends Event {
    public final EntityPlayerMP player;
    public final EntityPixelmon pokemon;
    public final Pokemon fusing;

    public KyuremFuseEvent(EntityPlayerMP player, EntityPixelmon pokemon, Pokemon fusing) {
        this.player = player;
        this.pokemon = pokemon;
        this.fusing = fusing;
    }
}
