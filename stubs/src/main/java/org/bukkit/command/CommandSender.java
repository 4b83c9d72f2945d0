// Stand-in for the Bukkit API 1.12.2 (org.bukkit.command.CommandSender).
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String permission);

    String getName();
}
