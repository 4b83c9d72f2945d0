// Stand-in, a small working replacement, for the maker's PokeStar plug-in (com.elretec.pokestar.PokeStarAPI): the stars of the species, from the table stars.yml.
package com.elretec.pokestar;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PokeStarAPI {
    private final FileConfiguration table = YamlConfiguration.loadConfiguration(
            new InputStreamReader(PokeStarAPI.class.getResourceAsStream("stars.yml"), StandardCharsets.UTF_8));

    public List<String> getStarPokemon(int star) {
        return this.table.getStringList(star + ".pokemon");
    }

    public String getPokeShowName(int star) {
        return ChatColor.translateAlternateColorCodes('&', this.table.getString(star + ".name", ""));
    }

    public int getPokemonStar(String species) {
        for (String star : this.table.getKeys(false)) {
            if (this.getStarPokemon(Integer.parseInt(star)).contains(species)) {
                return Integer.parseInt(star);
            }
        }
        return 0;
    }
}
