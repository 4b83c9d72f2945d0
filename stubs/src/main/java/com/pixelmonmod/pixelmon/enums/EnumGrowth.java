// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.enums.EnumGrowth): a few growths.
package com.pixelmonmod.pixelmon.enums;

public enum EnumGrowth {
    Small, Ordinary, Huge, Ginormous
}
