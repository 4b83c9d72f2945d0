// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.enums.EnumSpecies): the species of the PokeStar table, and Kyurem.
package com.pixelmonmod.pixelmon.enums;

public enum EnumSpecies {
    Bulbasaur, Charmander, Squirtle, Pikachu, Eevee, Dragonite, Mewtwo, Hooh("Ho-Oh"), Kyurem;

    private final String name;

    EnumSpecies() {
        this.name = this.name();
    }

    EnumSpecies(String name) {
        this.name = name;
    }

    public String getPokemonName() {
        return this.name;
    }
}
