// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.player.EntityPlayerMP, MCP names): the Bukkit player's handle;
// it records the Pixelmon screen opened for it.
package net.minecraft.entity.player;

import com.pixelmonmod.pixelmon.enums.EnumGuiScreen;

import net.minecraft.util.text.TextComponentString;

import org.bukkit.entity.Player;

public class EntityPlayerMP {
    public final Player bukkit;
    public EnumGuiScreen openScreen;

    public EntityPlayerMP(Player bukkit) {
        this.bukkit = bukkit;
    }

    public void func_145747_a(TextComponentString text) {
        this.bukkit.sendMessage(text.text);
    }
}
