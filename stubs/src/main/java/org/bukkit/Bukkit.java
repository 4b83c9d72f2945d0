// Stand-in for the Bukkit API 1.12.2 (org.bukkit.Bukkit): one server behind static calls; addPlayer is the host's part.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static final Map<String, Player> PLAYERS = new LinkedHashMap<>();
    private static final BukkitScheduler SCHEDULER = new BukkitScheduler();
    private static final PluginManager PLUGIN_MANAGER = new PluginManager();
    private static final ServicesManager SERVICES_MANAGER = new ServicesManager();
    private static final CommandSender CONSOLE = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(ChatColor.stripColor(message));
        }

        public boolean hasPermission(String permission) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    public static void addPlayer(Player player) {
        PLAYERS.put(player.getName(), player);
    }

    public static Player getPlayer(String name) {
        // Exact, case-sensitive lookup; Bukkit's getPlayer also matches a unique name prefix,
        // ignoring case.
        return PLAYERS.get(name);
    }

    public static Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(PLAYERS.values());
    }

    public static BukkitScheduler getScheduler() {
        return SCHEDULER;
    }

    public static PluginManager getPluginManager() {
        return PLUGIN_MANAGER;
    }

    public static ServicesManager getServicesManager() {
        return SERVICES_MANAGER;
    }

    public static CommandSender getConsoleSender() {
        return CONSOLE;
    }
}
