// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.enums.EnumNature): a few natures.
package com.pixelmonmod.pixelmon.enums;

public enum EnumNature {
    Hardy, Adamant, Modest, Timid, Jolly, Calm
}
