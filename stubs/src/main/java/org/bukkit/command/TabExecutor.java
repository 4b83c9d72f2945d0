// Stand-in for the Bukkit API 1.12.2 (org.bukkit.command.TabExecutor).
package org.bukkit.command;

public interface TabExecutor extends TabCompleter, CommandExecutor {
}
