// Stand-in for Pixelmon Reforged 7 (com.pixelmonmod.pixelmon.entities.pixelmon.stats.IVStore): a value per stat.
package com.pixelmonmod.pixelmon.entities.pixelmon.stats;

import java.io.Serializable;

public class IVStore implements Serializable {
    public int hp;
    public int attack;
    public int defence;
    public int specialAttack;
    public int specialDefence;
    public int speed;

    public int[] getArray() {
        return new int[]{this.hp, this.attack, this.defence, this.specialAttack, this.specialDefence, this.speed};
    }

    public int get(StatsType type) {
        return this.getArray()[type.ordinal()];
    }

    public void set(StatsType type, int value) {
        switch (type) {
            case HP:
                this.hp = value;
                break;
            case Attack:
                this.attack = value;
                break;
            case Defence:
                this.defence = value;
                break;
            case SpecialAttack:
                this.specialAttack = value;
                break;
            case SpecialDefence:
                this.specialDefence = value;
                break;
            default:
                this.speed = value;
                break;
        }
    }
}
