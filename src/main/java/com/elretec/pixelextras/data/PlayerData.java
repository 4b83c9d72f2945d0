/*
 * Keeps one player's list of limited-Pokémon uids, backed by Players/<name>.yml. The constructor
 * loads the "limit-pokemon" list, addLimitPokemon changes only memory, and save writes the list
 * back. Additions are lost unless save is called. USER_DATA is a shared cache keyed by string.
 */
package com.elretec.pixelextras.data;

import com.elretec.pixelextras.Main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * @ClassName：PlayerData
 * @Description: 玩家数据文件
 **/
public class PlayerData {
    /**
     * 玩家数据缓存
     */
    public static final HashMap<String, PlayerData> USER_DATA = new HashMap<>();

    /**
     * 持有的限定宝可梦
     */
    private List<String> limitPokemons = new ArrayList<>();

    /**
     * 数据文件
     */
    private final File file;

    public PlayerData(String name) {
        // Relies on ConfigData.init having made the Players folder; without it createNewFile
        // throws and only a stack trace is printed.
        this.file = new File(Main.getInstance().getDataFolder() + "/Players/", name + ".yml");
        if (!this.file.exists()) {
            try {
                this.file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileConfiguration data = YamlConfiguration.loadConfiguration(this.file);
        // 数据处理
        if (data.contains("limit-pokemon")) {
            this.limitPokemons = new ArrayList<>(data.getStringList("limit-pokemon"));
        }
    }

    public List<String> getLimitPokemons() {
        // Returns a copy, so edits to the result do not reach the stored list.
        return new ArrayList<>(this.limitPokemons);
    }

    public void addLimitPokemon(String uid) {
        this.limitPokemons.add(uid);
    }

    public void save() {
        // Starts from an empty YAML, so any key in the file other than limit-pokemon is dropped on
        // save.
        FileConfiguration data = new YamlConfiguration();
        data.set("limit-pokemon", this.limitPokemons);
        try {
            data.save(this.file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
