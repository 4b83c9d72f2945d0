// Stand-in, a small working replacement, for the maker's Blank038API plug-in (com.elretec.blank038api.Blank038API): its pokemon API, with the Chinese lang file,
// sprite items and display lines with colour codes and the stats placeholders filled in.
package com.elretec.blank038api;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class Blank038API {
    private static final PokemonAPI POKEMON_API = new PokemonAPI();

    public static PokemonAPI getPokemonAPI() {
        return POKEMON_API;
    }

    public static class PokemonAPI {
        private final FileConfiguration lang = YamlConfiguration.loadConfiguration(
                new InputStreamReader(Blank038API.class.getResourceAsStream("lang.yml"), StandardCharsets.UTF_8));
        private final SpriteHelper spriteHelper = new SpriteHelper();
        private final StatsHelper statsHelper = new StatsHelper();

        public FileConfiguration getLang() {
            return this.lang;
        }

        public SpriteHelper getSpriteHelper() {
            return this.spriteHelper;
        }

        public StatsHelper getStatsHelper() {
            return this.statsHelper;
        }
    }

    public static class SpriteHelper {

        public ItemStack getSpriteItem(Pokemon pokemon) {
            ItemStack item = new ItemStack(Material.PIXELMON_PIXELMON_SPRITE);
            item.tag = new NBTTagCompound();
            item.tag.setString("SpriteName", "pixelmon:sprites/" + (pokemon.isShiny() ? "shinypokemon/" : "pokemon/") + pokemon.getSpecies().name());
            return item;
        }
    }

    public static class StatsHelper {

        public List<String> format(Pokemon pokemon, List<String> lines) {
            String nature = POKEMON_API.lang.getString("enum.nature." + pokemon.getNature().name().toLowerCase());
            List<String> result = new ArrayList<>();
            for (String line : lines) {
                result.add(ChatColor.translateAlternateColorCodes('&', line).replace("%level%", String.valueOf(pokemon.getLevel())).replace("%nature%", nature)
                        .replace("%shiny%", pokemon.isShiny() ? "是" : "否"));
            }
            return result;
        }
    }
}
