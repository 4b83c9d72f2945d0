// Stand-in for the Bukkit API 1.12.2 (org.bukkit.plugin.Plugin).
package org.bukkit.plugin;

public interface Plugin {

    String getName();
}
