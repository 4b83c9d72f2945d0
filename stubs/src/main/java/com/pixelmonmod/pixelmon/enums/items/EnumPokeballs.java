// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.enums.items.EnumPokeballs): a few balls.
package com.pixelmonmod.pixelmon.enums.items;

public enum EnumPokeballs {
    PokeBall, GreatBall, UltraBall, MasterBall
}
