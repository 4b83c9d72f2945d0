package com.elretec.pixelextras;

import com.elretec.pixelextras.command.BaseCommand;
import com.elretec.pixelextras.command.args.PokeCardCommand;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.config.PixelmonConfig;
import com.pixelmonmod.pixelmon.enums.EnumSpecies;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.elretec.pixelextras.TestServer.click;
import static com.elretec.pixelextras.TestServer.fire;
import static com.elretec.pixelextras.TestServer.give;
import static com.elretec.pixelextras.TestServer.join;
import static com.elretec.pixelextras.TestServer.last;
import static com.elretec.pixelextras.TestServer.run;
import static com.elretec.pixelextras.TestServer.tab;
import static com.elretec.pixelextras.TestServer.ticks;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Tests for the pcard command and its cards. One server and one admin are shared by every test, so
 * each test joins its own player name to keep hands and parties apart.
 */
class CardTest {
    private static Player admin;

    @TempDir
    static File folder;

    @BeforeAll
    static void start() {
        TestServer.start(folder);
        admin = join("Ada", "pixelextras.pcard");
    }

    @Test
    void pcardGivesCardsAndCompletesTheirTypes() {
        Player player = join("Oli");
        // The arguments are player, card type and amount. The amount becomes the stack size
        // checked below.
        run(admin, "pcard", "Oli", "shiny", "3");
        ItemStack card = player.getInventory().getItemInMainHand();
        assertEquals(Material.PAPER, card.getType());
        assertEquals(3, card.getAmount());
        assertEquals("§e闪光卡", card.getItemMeta().getDisplayName());
        assertEquals("§6[PixelExtras] §a你获得了 §f3 §a张 §e闪光卡§a！", last(player));
        // The type prefix "cl" matches both clean card types, in this order.
        assertEquals(Arrays.asList("clean_evs", "clean_level"), tab(admin, "pcard", "Oli", "cl"));
    }

    @Test
    void pcardErrors() {
        Player player = join("Pia");
        // Each row pairs by index with the answer below. The rows are: no arguments, no type, a
        // player who is offline, and an unknown card type.
        String[][] commands = {{}, {"Pia"}, {"Nobody", "ivs"}, {"Pia", "gold"}};
        String[] answers = {"请输入玩家名！", "请输入卡片类型！", "玩家不在线！", "该卡片不存在！"};
        for (int i = 0; i < commands.length; i++) {
            run(admin, "pcard", commands[i]);
            assertEquals("§6[PixelExtras] §c" + answers[i], last(admin));
        }
        // Without pixelextras.pcard nothing is given, so the main hand stays null.
        run(player, "pcard", "Pia", "ivs");
        assertEquals("§6[PixelExtras] §c你没有权限执行此命令！", last(player));
        assertNull(player.getInventory().getItemInMainHand());
    }

    @Test
    void ivCardSetsTheChosenIvTo31() {
        Player player = join("Quin");
        Pokemon pokemon = give(player, EnumSpecies.Pikachu);
        // Attack starts at 10 so the lore can show the change from 10 to 31.
        pokemon.getIVs().attack = 10;
        run(admin, "pcard", "Quin", "ivs", "2");
        fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
        assertEquals("§aPikachu §a★★", player.getOpenInventory().getItem(10).getItemMeta().getDisplayName());
        assertEquals(Material.BARRIER, player.getOpenInventory().getItem(11).getType());
        // Slot 10 picks the first party Pokémon. After that, slot 11 stands for attack and its
        // barrier gives way to the preview.
        click(player, 10);
        assertEquals(Arrays.asList("§7当前: §f10", "§7使用后: §f31"), player.getOpenInventory().getItem(11).getItemMeta().getLore());
        click(player, 11);
        assertEquals(31, pokemon.getIVs().attack);
        // Two cards were given and one was spent.
        assertEquals(1, player.getInventory().getItemInMainHand().getAmount());
        assertNull(player.getOpenInventory());
        assertEquals("§6[PixelExtras] §a你使用了 §b个体值卡§a！", last(player));
    }

    @Test
    void evCardRaisesAsFarAs252AStatAnd510InAllAndRefusesTheBlackList() {
        Player player = join("Rex");
        Pokemon full = give(player, EnumSpecies.Pikachu);
        full.getEVs().hp = 252;
        full.getEVs().attack = 252;
        Pokemon other = give(player, EnumSpecies.Eevee);
        other.getEVs().attack = 100;
        give(player, EnumSpecies.Mewtwo);
        run(admin, "pcard", "Rex", "evs", "3");
        // Each pair is {Pokémon slot, stat slot}. The three pairs cover the Pikachu at the 510
        // total, the Eevee's attack and the blacklisted Mewtwo.
        int[][] uses = {{10, 16}, {11, 11}, {12, 10}};
        for (int[] use : uses) {
            fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
            click(player, use[0]);
            click(player, use[1]);
            ticks(60);
        }
        // Pikachu already has 252 + 252 = 504, so speed can only gain the 6 left under 510.
        assertArrayEquals(new int[]{252, 252, 0, 0, 0, 6}, full.getEVs().getArray());
        // Eevee's attack goes from 100 to the 252 cap for one stat.
        assertEquals(252, other.getEVs().attack);
        assertEquals("§6[PixelExtras] §c该精灵在黑名单中, 无法使用卡片！", last(player));
        // A fourth try on Pikachu's stat in slot 12 must fail, because its total is already 510.
        fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
        click(player, 10);
        click(player, 12);
        assertArrayEquals(new int[]{252, 252, 0, 0, 0, 6}, full.getEVs().getArray());
        assertEquals("§6[PixelExtras] §c该属性已达上限, 无法使用卡片！", last(player));
        // Three cards were given and two were spent. The blacklist and cap refusals each kept
        // their card.
        assertEquals(1, player.getInventory().getItemInMainHand().getAmount());
    }

    @Test
    void shinyCleanAndLevelCardsConfirmOnTheirOwnPokemon() {
        Player player = join("Sue");
        Pokemon pokemon = give(player, EnumSpecies.Squirtle);
        pokemon.getEVs().speed = 40;
        // The entity carries the Pokémon's UUID, so right-clicking it targets that Pokémon
        // directly and opens the confirm GUI.
        Entity entity = new Entity(EntityType.PIXELMON_PIXELMON, pokemon.getUUID());
        // Order matters. "level" sets the maximum level and the later "clean_level" brings it back
        // to 1.
        for (String type : new String[]{"shiny", "clean_evs", "level", "clean_level"}) {
            player.getInventory().setItemInMainHand(BaseCommand.get(PokeCardCommand.class).getCardItem(type, 1));
            fire(new PlayerInteractEntityEvent(player, entity));
            assertEquals("§8确认使用卡片", player.getOpenInventory().getTitle());
            // Slot 11 of the confirm GUI confirms. A single card is in hand, so the hand ends at
            // 0.
            click(player, 11);
            assertNull(player.getOpenInventory());
            assertEquals(0, player.getInventory().getItemInMainHand().getAmount());
            assertEquals("§6[PixelExtras] §a卡片使用成功！", last(player));
            if ("level".equals(type)) {
                assertEquals(PixelmonConfig.maxLevel, pokemon.getLevel());
            }
            ticks(60);
        }
        assertTrue(pokemon.isShiny());
        assertEquals(0, pokemon.getEVs().speed);
        assertEquals(1, pokemon.getLevel());
    }

    @Test
    void confirmGuiRefusesAnotherCardInHandAndCancelCloses() {
        Player player = join("Tom");
        Pokemon pokemon = give(player, EnumSpecies.Bulbasaur);
        PokeCardCommand command = BaseCommand.get(PokeCardCommand.class);
        player.getInventory().setItemInMainHand(command.getCardItem("shiny", 1));
        fire(new PlayerInteractEntityEvent(player, new Entity(EntityType.PIXELMON_PIXELMON, pokemon.getUUID())));
        // The card is swapped after the GUI opened, so confirming is refused.
        player.getInventory().setItemInMainHand(command.getCardItem("level", 1));
        click(player, 11);
        assertEquals("§6[PixelExtras] §c你手中的卡片已更换, 操作取消！", last(player));
        // Slot 15 cancels and closes without using the card.
        click(player, 15);
        assertNull(player.getOpenInventory());
        assertFalse(pokemon.isShiny());
        assertEquals(1, player.getInventory().getItemInMainHand().getAmount());
    }
}
