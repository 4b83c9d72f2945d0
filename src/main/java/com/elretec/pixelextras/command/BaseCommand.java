/*
 * Base for subcommands. Each instance registers itself by name in a shared static map when
 * constructed. Its name also forms its permission node "pixelextras.<sub>" and its own "<sub>.yml"
 * settings file in the data folder. get finds a registered instance by its exact class.
 */
package com.elretec.pixelextras.command;

import com.elretec.pixelextras.Main;
import com.elretec.pixelextras.data.ConfigData;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class BaseCommand {
    public static final HashMap<String, BaseCommand> SUB_COMMANDS = new HashMap<>();
    private final String subCommand;
    /**
     * prefix and nhp are copied once at construction, so a later ConfigData.init does not change
     * them in existing instances.
     */
    protected String prefix = ConfigData.prefix;
    protected String nhp = Main.getString("message.no_perms");
    private FileConfiguration argConfig;

    public BaseCommand(String sub) {
        this.subCommand = sub;
        // Registering a second command with the same name replaces the first in the map.
        SUB_COMMANDS.put(sub, this);
    }

    public boolean hasPermission(CommandSender p) {
        return p.hasPermission("pixelextras." + this.subCommand);
    }

    public File getArgFile() {
        return new File(Main.getInstance().getDataFolder(), this.subCommand + ".yml");
    }

    public void saveArgFile() {
        // The replace flag is true, so the copy from the jar overwrites any edited file on disk.
        Main.getInstance().saveResource(this.subCommand + ".yml", true);
    }

    /**
     * argConfig stays null until this is called; getArgConfig and getString depend on it.
     */
    public void loadArgConfig() {
        this.argConfig = YamlConfiguration.loadConfiguration(this.getArgFile());
    }

    public FileConfiguration getConfig() {
        return Main.getInstance().getConfig();
    }

    public FileConfiguration getArgConfig() {
        return this.argConfig;
    }

    public String getString(String key, boolean... prefix) {
        return ChatColor.translateAlternateColorCodes('&', (prefix.length > 0 && prefix[0] ? this.argConfig.getString("message.prefix") : "") + this.argConfig.getString(key, ""));
    }

    public static <T> T get(Class<T> c) {
        for (Map.Entry<String, BaseCommand> entry : SUB_COMMANDS.entrySet()) {
            // Class equality is exact, so a subclass does not match its parent class.
            if (entry.getValue().getClass().equals(c)) {
                return c.cast(entry.getValue());
            }
        }
        return null;
    }
}
