/*
 * Fills lookup tables from Pixelmon enums once, when the class loads: species and Poké Ball
 * constant names as string lists, and natures and growths keyed by their translated names from the
 * Blank038API language file. A shown name can then be mapped back to its enum constant without any
 * setup call.
 */
package com.elretec.pixelextras.data;

import com.elretec.blank038api.Blank038API;
import com.pixelmonmod.pixelmon.enums.EnumGrowth;
import com.pixelmonmod.pixelmon.enums.EnumNature;
import com.pixelmonmod.pixelmon.enums.EnumSpecies;
import com.pixelmonmod.pixelmon.enums.items.EnumPokeballs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CommonData {
    public static final List<String> SPECIES_LIST = new ArrayList<>();
    public static final List<String> POKE_BALL_NAMES = new ArrayList<>();
    public static final HashMap<String, EnumGrowth> GROWTH_MAP = new HashMap<>();
    public static final HashMap<String, EnumNature> NATURE_MAP = new HashMap<>();

    static {
        Arrays.stream(EnumSpecies.values()).forEach(enumSpecies -> SPECIES_LIST.add(enumSpecies.name()));
        Arrays.stream(EnumPokeballs.values()).forEach(enumPokeballs -> POKE_BALL_NAMES.add(enumPokeballs.name()));
        // Each key is the text for "enum.nature.<lowercase constant>"; if two constants translate
        // to the same text, the later constant replaces the earlier one.
        Arrays.stream(EnumNature.values()).forEach(enumNature -> NATURE_MAP.put(Blank038API.getPokemonAPI().getLang().getString("enum.nature." + enumNature.toString().toLowerCase()), enumNature));
        Arrays.stream(EnumGrowth.values()).forEach(enumGrowth -> GROWTH_MAP.put(Blank038API.getPokemonAPI().getLang().getString("enum.growth." + enumGrowth.toString().toLowerCase()), enumGrowth));
    }
}
