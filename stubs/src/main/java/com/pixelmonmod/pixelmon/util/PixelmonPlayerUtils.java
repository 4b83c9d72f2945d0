// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.util.PixelmonPlayerUtils): the one online player whose name starts so.
package com.pixelmonmod.pixelmon.util;

import net.minecraft.entity.player.EntityPlayerMP;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PixelmonPlayerUtils {

    public static EntityPlayerMP getUniquePlayerStartingWith(String name) {
        EntityPlayerMP found = null;
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                if (found != null) {
                    return null;
                }
                found = player.handle;
            }
        }
        return found;
    }
}
