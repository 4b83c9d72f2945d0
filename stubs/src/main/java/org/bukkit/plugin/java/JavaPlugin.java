// Stand-in for the Bukkit API 1.12.2 (org.bukkit.plugin.java.JavaPlugin); init is the loader's part: the plug-in's data folder
// and a PluginCommand for each command in its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private String name;
    private File dataFolder;
    private FileConfiguration config;
    private boolean enabled;

    public final void init(File dataFolder) {
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(this.getResource("plugin.yml"), StandardCharsets.UTF_8));
        this.name = description.getString("name");
        this.dataFolder = dataFolder;
        ConfigurationSection commands = description.getConfigurationSection("commands");
        // A plugin.yml without a commands section makes this throw NullPointerException, which
        // Bukkit's loader accepts.
        for (String command : commands.getKeys(false)) {
            this.commands.put(command, new PluginCommand(command));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return this.name;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                this.onEnable();
            } else {
                this.onDisable();
            }
        }
    }

    public File getDataFolder() {
        return this.dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return this.commands.get(name);
    }

    public InputStream getResource(String path) {
        return this.getClass().getClassLoader().getResourceAsStream(path);
    }

    public void saveResource(String path, boolean replace) {
        File file = new File(this.dataFolder, path);
        if (replace || !file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = this.getResource(path)) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    public void saveDefaultConfig() {
        this.saveResource("config.yml", false);
    }

    public void reloadConfig() {
        // No defaults from the jar's config.yml are attached, so missing keys give null or 0 where
        // Bukkit would fall back to the bundled value.
        this.config = YamlConfiguration.loadConfiguration(new File(this.dataFolder, "config.yml"));
    }

    public FileConfiguration getConfig() {
        if (this.config == null) {
            this.reloadConfig();
        }
        return this.config;
    }
}
