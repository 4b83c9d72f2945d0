/*
 * Checks that limit and bind records outlive the plugin: onDisable writes them, and a newly built
 * GivePokeCommand reads them back. The folder is per test, so this start is fresh. The second half
 * checks the save timer registered by TestServer.start, which first runs at tick 2400.
 */
package com.elretec.pixelextras;

import com.elretec.pixelextras.api.LimitPokemonAPI;
import com.elretec.pixelextras.command.args.GivePokeCommand;
import com.elretec.pixelextras.data.LimitPokemon;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import java.io.File;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.elretec.pixelextras.TestServer.join;
import static com.elretec.pixelextras.TestServer.party;
import static com.elretec.pixelextras.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PersistenceTest {
    @TempDir
    File folder;

    @Test
    void limitsAndBindsAreSavedOnDisableAndEvery2400TicksThenLoadedAtTheNextStart() {
        Main main = TestServer.start(this.folder);
        Player player = join("Dee", "pixelextras.givepoke");
        // 限时:5 puts the end about 300000 ms ahead; the loaded record must still be over 240000 ms
        // ahead.
        run(player, "givepoke", "Dee", "Eevee", "限时:5", "续费:钻石//20");
        run(player, "givepoke", "Dee", "Pikachu", "绑定");
        Pokemon limited = party(player).get(0);
        main.onDisable();
        GivePokeCommand loaded = new GivePokeCommand();
        LimitPokemon limit = loaded.times.get(limited.getUUID().toString());
        assertEquals("钻石", limit.getPayType());
        assertEquals(20, limit.getPoints());
        assertTrue(limit.getEndTime() > System.currentTimeMillis() + 240000L);
        assertTrue(LimitPokemonAPI.get().isBindLimit(party(player).get(1)));

        run(player, "givepoke", "Dee", "Squirtle", "限时:5");
        // After 2399 ticks a fresh GivePokeCommand does not see the Squirtle as limited, and after
        // one more tick it does, which pins the save to the timer's first run.
        TestServer.ticks(2399);
        new GivePokeCommand();
        assertFalse(LimitPokemonAPI.get().isTimeLimit(party(player).get(2)));
        TestServer.ticks(1);
        new GivePokeCommand();
        assertTrue(LimitPokemonAPI.get().isTimeLimit(party(player).get(2)));
    }
}
