/*
 * Covers the per-player data file and the pc, rn and piex commands on one server shared by the
 * whole class. Each test joins its own player and grants only the permission it checks. Renaming
 * is paid in the NyEconomy currency 点券 and happens in two steps: rn names a slot and nickname and
 * states the price, and rn confirm applies it.
 */
package com.elretec.pixelextras;

import com.elretec.pixelextras.command.BaseCommand;
import com.elretec.pixelextras.command.args.PokeCardCommand;
import com.elretec.pixelextras.data.PlayerData;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.enums.EnumGuiScreen;
import com.pixelmonmod.pixelmon.enums.EnumSpecies;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.elretec.pixelextras.TestServer.fire;
import static com.elretec.pixelextras.TestServer.give;
import static com.elretec.pixelextras.TestServer.join;
import static com.elretec.pixelextras.TestServer.last;
import static com.elretec.pixelextras.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PlayerTest {
    @TempDir
    static File folder;

    @BeforeAll
    static void start() {
        TestServer.start(folder);
    }

    /**
     * Quitting drops the entry from USER_DATA and writes Players/Alex.yml with the limit-pokemon
     * list; joining again loads the same list back.
     */
    @Test
    void playerDataIsLoadedOnJoinAndSavedOnQuit() {
        Player player = join("Alex");
        PlayerData.USER_DATA.get("Alex").addLimitPokemon("uid-1");
        fire(new PlayerQuitEvent(player));
        assertFalse(PlayerData.USER_DATA.containsKey("Alex"));
        File file = new File(TestServer.main.getDataFolder(), "Players/Alex.yml");
        assertEquals(Collections.singletonList("uid-1"), YamlConfiguration.loadConfiguration(file).getStringList("limit-pokemon"));
        join("Alex");
        assertEquals(Collections.singletonList("uid-1"), PlayerData.USER_DATA.get("Alex").getLimitPokemons());
    }

    /**
     * Only the holder of pixelextras.pc gets the PC screen set on their handle; the other gets the
     * refusal and no screen.
     */
    @Test
    void pcOpensThePixelmonPcWithThePermissionOnly() {
        Player player = join("Bea", "pixelextras.pc");
        Player other = join("Cid");
        run(player, "pc");
        run(other, "pc");
        assertEquals(EnumGuiScreen.PC, player.handle.openScreen);
        assertNull(other.handle.openScreen);
        assertEquals("§6[PixelExtras] §c你没有权限执行此命令！", last(other));
    }

    /**
     * Two requests are made before confirming; the second one is applied, so the nickname ends as
     * §aPika and not Chu. Its space and trailing &k are gone and &a became §a. Nothing changes
     * before confirm, and the price of 100 leaves 150 − 100 = 50.
     */
    @Test
    void renameAsksThePriceThenTakesItOnConfirm() {
        Player player = join("Dan", "pixelextras.rn");
        Pokemon pokemon = give(player, EnumSpecies.Pikachu);
        com.elretec.nyeconomy.Main.getNyEconomyAPI().deposit("点券", "Dan", 150);
        run(player, "rn", "1", "Chu");
        run(player, "rn", "1", "&aPi ka&k");
        assertNull(pokemon.getNickname());
        assertTrue(last(player).contains("100点券"));
        run(player, "rn", "confirm");
        assertEquals("§aPika", pokemon.getNickname());
        assertEquals(50, com.elretec.nyeconomy.Main.getNyEconomyAPI().getBalance("点券", "Dan"));
        assertEquals("§6[PixelExtras] §e成功为宝可梦修改昵称！", last(player));
    }

    /**
     * Checked in order: missing nickname, slot not a number, slot 7 outside 1–6, &aN too short,
     * eleven letters too long, empty slot 2, and no 点券 for a valid request. The nickname stays
     * unset.
     */
    @Test
    void renameRefusals() {
        Player player = join("Eve", "pixelextras.rn");
        give(player, EnumSpecies.Eevee);
        String[][] commands = {{"1"}, {"x", "Name"}, {"7", "Name"}, {"1", "&aN"}, {"1", "abcdefghijk"}, {"2", "Name"}, {"1", "Name"}};
        String[] answers = {"请输入精灵槽位和要改的昵称", "请输入一个正确的数字", "槽位必须1-6", "过短", "过长", "当前槽位无精灵", "你没有足够的点券"};
        for (int i = 0; i < commands.length; i++) {
            run(player, "rn", commands[i]);
            assertTrue(last(player).contains(answers[i]), last(player));
        }
        assertNull(TestServer.party(player).get(0).getNickname());
    }

    @Test
    void piexReloadsTheConfigFilesForAnAdmin() {
        File data = TestServer.main.getDataFolder();
        // Files are edited on disk before piex, so the new values can only come from a reload.
        edit(new File(data, "config.yml"), "message.reload", "&a已重载");
        edit(new File(data, "pcard.yml"), "title", "新标题");
        Player player = join("Fay");
        Player admin = join("Gus", "pixelextras.admin");
        List<String> messages = run(player, "piex");
        // The player without pixelextras.admin gets no message at all; the list is empty because
        // joining sent none.
        assertTrue(messages.isEmpty());
        run(admin, "piex");
        assertEquals("§6[PixelExtras] §a已重载", last(admin));
        assertEquals("新标题", BaseCommand.get(PokeCardCommand.class).getArgConfig().getString("title"));
    }

    /**
     * Loads the YAML file, sets one key and saves it back; an IOException is rethrown unchecked so
     * the test fails.
     */
    private static void edit(File file, String key, String value) {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.set(key, value);
        try {
            config.save(file);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
