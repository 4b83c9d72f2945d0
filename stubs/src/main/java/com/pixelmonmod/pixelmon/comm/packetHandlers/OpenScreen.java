// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.comm.packetHandlers.OpenScreen): records the screen on the player.
package com.pixelmonmod.pixelmon.comm.packetHandlers;

import com.pixelmonmod.pixelmon.enums.EnumGuiScreen;

import net.minecraft.entity.player.EntityPlayerMP;

public class OpenScreen {

    public static void open(EntityPlayerMP player, EnumGuiScreen screen) {
        player.openScreen = screen;
    }
}
