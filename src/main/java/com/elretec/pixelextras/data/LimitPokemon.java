/*
 * Holds one limited-Pokémon entry: a uid, an end time, a point amount and a pay type, all fixed in
 * the constructor and only read afterwards.
 */
package com.elretec.pixelextras.data;

public class LimitPokemon {
    private final String uid;
    private final long time;
    private final int points;
    private final String payType;

    public LimitPokemon(String uid, long time, int points, String payType) {
        this.uid = uid;
        this.time = time;
        this.points = points;
        this.payType = payType;
    }

    public String getPayType() {
        return this.payType;
    }
    public String getUID() {
        return this.uid;
    }

    public int getPoints() {
        return this.points;
    }

    public long getEndTime() {
        return this.time;
    }
}
