/*
 * Handles the admin reload: with the "pixelextras.admin" permission it re-runs ConfigData.init,
 * re-reads the pedit and pcard settings files and sends the reload message. Other senders get
 * false.
 */
package com.elretec.pixelextras.command;

import com.elretec.pixelextras.Main;
import com.elretec.pixelextras.data.ConfigData;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MainCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (commandSender.hasPermission("pixelextras.admin")) {
            ConfigData.init();
            // Both names must already be in the registry; otherwise get returns null here.
            BaseCommand.SUB_COMMANDS.get("pedit").loadArgConfig();
            BaseCommand.SUB_COMMANDS.get("pcard").loadArgConfig();
            // Only '&' is replaced with '§' here, not run through ChatColor's translation as in
            // getString.
            commandSender.sendMessage(ConfigData.prefix + Main.getInstance().getConfig().getString("message.reload").replace("&", "§"));
            return true;
        }
        return false;
    }
}
