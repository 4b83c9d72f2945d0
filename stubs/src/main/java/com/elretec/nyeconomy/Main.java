// Stand-in, a small working replacement, for the maker's NyEconomy plug-in (com.elretec.nyeconomy.Main): gives its economy API.
package com.elretec.nyeconomy;

import com.elretec.nyeconomy.api.NyEconomyAPI;

public class Main {
    private static final NyEconomyAPI API = new NyEconomyAPI();

    public static NyEconomyAPI getNyEconomyAPI() {
        return API;
    }
}
