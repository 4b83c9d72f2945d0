/*
 * Tests the pe command and the star eggs it gives. An admin with pixelextras.pe gives a player a
 * stack of eggs for a star level. Right-clicking with one egg uses it up and adds a level-1
 * Pokémon from that star's pool to the party. Each use is also written to log.txt.
 */
package com.elretec.pixelextras;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.elretec.pixelextras.TestServer.fire;
import static com.elretec.pixelextras.TestServer.join;
import static com.elretec.pixelextras.TestServer.last;
import static com.elretec.pixelextras.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StarEggTest {
    @TempDir
    static File folder;

    @BeforeAll
    static void start() {
        TestServer.start(folder);
    }

    @Test
    void peGivesStarEggsThatHatchIntoAPokemonOfThatStar() throws Exception {
        Player admin = join("Ann", "pixelextras.pe");
        Player player = join("Hal");
        // Arguments are player, star and amount: two one-star eggs go into Hal's main hand, named
        // §f★.
        run(admin, "pe", "Hal", "1", "2");
        ItemStack egg = player.getInventory().getItemInMainHand();
        assertEquals(Material.MONSTER_EGG, egg.getType());
        assertEquals(2, egg.getAmount());
        assertEquals("§f★", egg.getItemMeta().getDisplayName());
        assertEquals("§6[PixelExtras] §a你获得了 §f★ §a精灵蛋！", last(player));

        // Right-clicking air with the egg is cancelled, takes one egg from the stack of two, and
        // puts a level-1 Bulbasaur, Charmander or Squirtle in slot 0.
        PlayerInteractEvent event = fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
        assertTrue(event.isCancelled());
        assertEquals(1, player.getInventory().getItemInMainHand().getAmount());
        Pokemon pokemon = TestServer.party(player).get(0);
        assertTrue(Arrays.asList("Bulbasaur", "Charmander", "Squirtle").contains(pokemon.getSpecies().name()));
        assertEquals(1, pokemon.getLevel());
        assertEquals("§6[PixelExtras] §a你获得了精灵 §f" + pokemon.getSpecies().getPokemonName() + "§a！", last(player));
        // The log file is read as UTF-8 and must hold a line naming Hal and the star.
        String log = new String(Files.readAllBytes(new File(TestServer.main.getDataFolder(), "log.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains("] 玩家 Hal 使用了 ★"));
    }

    @Test
    void peErrors() {
        Player admin = join("Bob", "pixelextras.pe");
        Player player = join("Ivy");
        // Checked in order: no arguments, no star, a star that is not a number, an offline player,
        // and star 5 with no Pokémon in its pool.
        String[][] commands = {{}, {"Ivy"}, {"Ivy", "x"}, {"Nobody", "1"}, {"Ivy", "5"}};
        String[] answers = {"请输入玩家名！", "请输入星级！", "请输入一个正确的数字！", "玩家不在线！", "该星级没有精灵！"};
        for (int i = 0; i < commands.length; i++) {
            run(admin, "pe", commands[i]);
            assertEquals("§6[PixelExtras] §c" + answers[i], last(admin));
        }
        run(player, "pe", "Ivy", "1");
        assertEquals("§6[PixelExtras] §c你没有权限执行此命令！", last(player));
        // Ivy was refused, so her main hand stays empty.
        assertEquals(null, player.getInventory().getItemInMainHand());
    }
}
