/*
 * Loads plugin settings into static fields. init reloads the main config, reads the chat prefix,
 * creates xufei.yml and the Players folder if they are missing, then parses xufei.yml as the GUI
 * configuration. prefix and guiConfiguration stay null until init runs.
 */
package com.elretec.pixelextras.data;

import com.elretec.pixelextras.Main;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigData {
    /**
     * 前缀
     */
    public static String prefix;
    /**
     * GUI 相关配置
     */
    public static FileConfiguration guiConfiguration;

    public static void init() {
        // 重载配置文件
        Main.getInstance().reloadConfig();
        // 获取配置
        FileConfiguration config = Main.getInstance().getConfig();
        // 获取前缀
        prefix = config.getString("message.prefix").replace("&", "§");

        // 配置文件
        File file = new File(Main.getInstance().getDataFolder(), "xufei.yml");
        if (!file.exists()) {
            // The file is copied out of the plugin jar only when it is missing, so edits a server
            // owner makes to it are kept.
            Main.getInstance().saveResource("xufei.yml", true);
        }
        // 数据文件夹
        File data = new File(Main.getInstance().getDataFolder(), "Players");
        if (!data.exists()) {
            data.mkdir();
        }
        guiConfiguration = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getGuiData() {
        return guiConfiguration;
    }
}
