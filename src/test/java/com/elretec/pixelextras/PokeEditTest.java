/*
 * Tests the pedit command, whose subcommands take a player, a party slot from 1 to 6 and a value.
 * The admin Kim holds pixelextras.pedit and edits other players' Pokémon. The target player
 * receives the success message. Amounts can be set, added or reduced, and stay within the stat's
 * range unless a true flag is given. Bad input leaves the Pokémon unchanged. Tab completion offers
 * subcommands, ball names, growths and natures, and offers nothing to players without the
 * permission.
 */
package com.elretec.pixelextras;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.enums.EnumGrowth;
import com.pixelmonmod.pixelmon.enums.EnumNature;
import com.pixelmonmod.pixelmon.enums.EnumSpecies;
import com.pixelmonmod.pixelmon.enums.items.EnumPokeballs;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.elretec.pixelextras.TestServer.give;
import static com.elretec.pixelextras.TestServer.join;
import static com.elretec.pixelextras.TestServer.last;
import static com.elretec.pixelextras.TestServer.run;
import static com.elretec.pixelextras.TestServer.tab;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PokeEditTest {
    private static Player admin;

    @TempDir
    static File folder;

    @BeforeAll
    static void start() {
        TestServer.start(folder);
        admin = join("Kim", "pixelextras.pedit");
    }

    @Test
    void peditEditsAPartyPokemon() {
        Player player = join("Jay");
        Pokemon pokemon = give(player, EnumSpecies.Pikachu);
        // Cleared so index 0 is the first line that bare pedit prints.
        admin.messages.clear();
        run(admin, "pedit");
        assertEquals("§6====== §fPixelExtras 精灵修改 §6======", admin.messages.get(0));
        // Subcommands map as the assertions show: ivs, evs, g growth, n nature, s shiny, l level,
        // pokeball, trainer.
        String[][] commands = {{"ivs", "Jay", "1", "攻击", "20"}, {"evs", "Jay", "1", "速度", "100", "add"}, {"g", "Jay", "1", "巨大"},
            {"n", "Jay", "1", "固执"}, {"s", "Jay", "1", "是"}, {"l", "Jay", "1", "50"}, {"pokeball", "Jay", "1", "MasterBall"},
            {"trainer", "Jay", "1", "Kim"}};
        for (String[] command : commands) {
            run(admin, "pedit", command);
        }
        assertEquals(20, pokemon.getIVs().attack);
        assertEquals(100, pokemon.getEVs().speed);
        assertEquals(EnumGrowth.Huge, pokemon.getGrowth());
        assertEquals(EnumNature.Adamant, pokemon.getNature());
        assertTrue(pokemon.isShiny());
        assertEquals(50, pokemon.getLevel());
        assertEquals(EnumPokeballs.MasterBall, pokemon.getCaughtBall());
        assertEquals("Kim", pokemon.getOriginalTrainer());
        assertEquals("§6[PixelExtras] §a设置成功！", last(player));
        // ci and ce reset all six IVs and all six EVs to zero.
        run(admin, "pedit", "ci", "Jay", "1");
        run(admin, "pedit", "ce", "Jay", "1");
        assertArrayEquals(new int[6], pokemon.getIVs().getArray());
        assertArrayEquals(new int[6], pokemon.getEVs().getArray());
        assertEquals("§6[PixelExtras] §a精灵操作成功！", last(player));
    }

    /**
     * HP IV trace: set 40 is capped to 31; reduce 5 gives 26; reduce 30 stops at 0; add 10 gives
     * 10. With TRUE the cap is lifted, so add 40 gives 50, and with true reduce 70 gives −20. Both
     * spellings of the flag work. EVs cap a set of 300 at 252.
     */
    @Test
    void amountsAreSetAddedOrReducedWithinTheMaxUnlessUnbound() {
        Player player = join("Lea");
        Pokemon pokemon = give(player, EnumSpecies.Eevee);
        String[][] steps = {{"40"}, {"5", "reduce"}, {"30", "reduce"}, {"10", "add"}, {"40", "add", "TRUE"}, {"70", "reduce", "true"}};
        int[] results = {31, 26, 0, 10, 50, -20};
        for (int i = 0; i < steps.length; i++) {
            String[] args = {"ivs", "Lea", "1", "血量"};
            run(admin, "pedit", concat(args, steps[i]));
            assertEquals(results[i], pokemon.getIVs().hp);
        }
        run(admin, "pedit", "evs", "Lea", "1", "攻击", "300");
        assertEquals(252, pokemon.getEVs().attack);
    }

    @Test
    void peditRefusals() {
        Player player = join("Max");
        give(player, EnumSpecies.Mewtwo);
        // Mewtwo is on the blacklist, so even a level change is refused.
        run(admin, "pedit", "l", "Max", "1", "50");
        assertEquals("§6[PixelExtras] §c该精灵在黑名单中, 无法修改！", last(admin));
        run(admin, "pedit", "s", "Max", "2", "是");
        assertEquals("§6[PixelExtras] §c该槽位没有精灵或是精灵蛋！", last(admin));
        // Eevee fills slot 2 so the later cases reach the type and value checks.
        give(player, EnumSpecies.Eevee);
        String[][] commands = {{"ivs", "Max", "x", "血量", "1"}, {"ivs", "Nobody", "1", "血量", "1"}, {"ivs", "Max", "2", "魔力", "1"},
            {"g", "Max", "2", "无"}, {"n", "Max", "2", "无"}, {"pokeball", "Max", "2", "NoBall"}};
        String[] answers = {"§c槽位只能是 1-6 格", "§c玩家不在线！", "§c请输入正确的个体类型！", "§c请输入正确的体型类型！", "§c请输入正确的性格类型！",
            "§c该精灵球不存在！"};
        for (int i = 0; i < commands.length; i++) {
            run(admin, "pedit", commands[i]);
            assertEquals("§6[PixelExtras] " + answers[i], last(admin));
        }
        // The level was never set to 50, so the refused command changed nothing.
        assertNotEquals(50, TestServer.party(player).get(0).getLevel());
    }

    /**
     * Matching ignores case for ball names, so "ma" completes to MasterBall; a player without
     * pixelextras.pedit gets null.
     */
    @Test
    void tabCompletesSubCommandsBallsGrowthsAndNatures() {
        assertEquals(Collections.singletonList("pokeball"), tab(admin, "pedit", "po"));
        assertEquals(Collections.singletonList("MasterBall"), tab(admin, "pedit", "pokeball", "Kim", "1", "ma"));
        assertEquals(Collections.singletonList("巨大"), tab(admin, "pedit", "g", "Kim", "1", "巨"));
        assertEquals(Collections.singletonList("固执"), tab(admin, "pedit", "n", "Kim", "1", "固"));
        assertNull(tab(join("Ned"), "pedit", "po"));
    }

    /**
     * copyOf pads the first array with nulls up to the total length, and arraycopy then fills that
     * tail with the second array.
     */
    private static String[] concat(String[] first, String[] second) {
        String[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
