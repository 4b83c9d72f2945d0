// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.entities.pixelmon.stats.StatsType): the six stats.
package com.pixelmonmod.pixelmon.entities.pixelmon.stats;

public enum StatsType {
    HP, Attack, Defence, SpecialAttack, SpecialDefence, Speed;

    public static StatsType[] getStatValues() {
        return values();
    }
}
