/*
 * Opens Pixelmon's PC storage screen for a player who runs the command. onCommand accepts only
 * player senders and checks the permission through BaseCommand's hasPermission. It then resolves
 * the player's UUID to the server's EntityPlayerMP and hands that to OpenScreen with the PC
 * screen. A player without the permission instead gets prefix followed by nhp.
 */
package com.elretec.pixelextras.command.args;

import com.elretec.pixelextras.command.BaseCommand;
import com.pixelmonmod.pixelmon.comm.packetHandlers.OpenScreen;
import com.pixelmonmod.pixelmon.enums.EnumGuiScreen;

import net.minecraftforge.fml.common.FMLCommonHandler;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PCCommand extends BaseCommand implements CommandExecutor {

    public PCCommand() {
        super("pc");
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Console and other non-player senders get no reply at all.
        if (commandSender instanceof Player) {
            Player p = (Player) commandSender;
            if (this.hasPermission(p)) {
                OpenScreen.open(FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_177451_a(p.getUniqueId()), EnumGuiScreen.PC);
            } else {
                p.sendMessage(this.prefix + this.nhp);
            }
        }
        return false;
    }
}
