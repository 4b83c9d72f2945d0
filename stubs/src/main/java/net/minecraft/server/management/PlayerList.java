// Stand-in for Minecraft 1.12.2 (net.minecraft.server.management.PlayerList, MCP names): the online players' handles.
package net.minecraft.server.management;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerList {

    public EntityPlayerMP func_177451_a(UUID uuid) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getUniqueId().equals(uuid)) {
                return player.handle;
            }
        }
        return null;
    }
}
