// Stand-in server launcher (the host's part of CraftBukkit, no game): loads the plug-in of the plugin.yml on the classpath with its data
// folder under plugins/, enables it, runs the scheduler's ticks until "stop" or the end of input, then disables it.
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {

    public static void main(String[] args) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        YamlConfiguration description = YamlConfiguration.loadConfiguration(
                new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).newInstance();
        plugin.init(new File("plugins", description.getString("name")));
        System.out.println("[Server] Enabling " + plugin.getName());
        plugin.setEnabled(true);
        System.out.println("[Server] " + plugin.getName() + (plugin.isEnabled() ? " is enabled" : " is disabled") + "; type stop to end");
        Thread console = new Thread(() -> {
            Scanner in = new Scanner(System.in);
            while (in.hasNextLine() && !"stop".equals(in.nextLine().trim())) {
                System.out.println("[Server] only stop is understood here");
            }
        });
        console.start();
        while (console.isAlive()) {
            Bukkit.getScheduler().tick();
            // a fixed 50 ms sleep with no catch-up, so slow ticks drift unlike on a real server.
            Thread.sleep(50L);
        }
        if (plugin.isEnabled()) {
            System.out.println("[Server] Disabling " + plugin.getName());
            plugin.setEnabled(false);
        }
    }
}
