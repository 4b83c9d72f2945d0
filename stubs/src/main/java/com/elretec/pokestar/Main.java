// Stand-in, a small working replacement, for the maker's PokeStar plug-in (com.elretec.pokestar.Main): gives its star API.
package com.elretec.pokestar;

public class Main {
    private static final PokeStarAPI API = new PokeStarAPI();

    public static PokeStarAPI getPokeStarAPI() {
        return API;
    }
}
