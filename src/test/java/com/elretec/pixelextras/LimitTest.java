/*
 * Exercises the givepoke and xufei commands and the rules for time-limited and bound Pokémon,
 * against one server started once for the whole class. A single admin holding pixelextras.givepoke
 * issues the commands. The shared GivePokeCommand's times map, keyed by Pokémon UUID string, is
 * read to check limit records and written to forge them. Tests that need an already expired
 * Pokémon go through expire and then advance the scheduler with ticks. Players, balances and party
 * storage outlive each test, so every test joins its own uniquely named player.
 */
package com.elretec.pixelextras;

import catserver.api.bukkit.event.ForgeEvent;

import com.elretec.pixelextras.api.LimitPokemonAPI;
import com.elretec.pixelextras.api.hook.MoneyAPI;
import com.elretec.pixelextras.command.BaseCommand;
import com.elretec.pixelextras.command.args.GivePokeCommand;
import com.elretec.pixelextras.data.LimitPokemon;
import com.elretec.pixelextras.data.PlayerData;
import com.elretec.pokemonapi.api.event.CustomEvent;
import com.pixelmonmod.pixelmon.api.events.BreedEvent;
import com.pixelmonmod.pixelmon.api.events.PixelmonTradeEvent;
import com.pixelmonmod.pixelmon.api.events.pokemon.KyuremFuseEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.battles.BattleRegistry;
import com.pixelmonmod.pixelmon.battles.controller.BattleControllerBase;
import com.pixelmonmod.pixelmon.entities.pixelmon.EntityPixelmon;
import com.pixelmonmod.pixelmon.enums.EnumNature;
import com.pixelmonmod.pixelmon.enums.EnumSpecies;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import net.minecraftforge.fml.common.eventhandler.Event;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.elretec.pixelextras.TestServer.ECONOMY;
import static com.elretec.pixelextras.TestServer.PLAYER_POINTS;
import static com.elretec.pixelextras.TestServer.click;
import static com.elretec.pixelextras.TestServer.fire;
import static com.elretec.pixelextras.TestServer.give;
import static com.elretec.pixelextras.TestServer.join;
import static com.elretec.pixelextras.TestServer.last;
import static com.elretec.pixelextras.TestServer.party;
import static com.elretec.pixelextras.TestServer.run;
import static com.elretec.pixelextras.TestServer.tab;
import static com.elretec.pixelextras.TestServer.ticks;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LimitTest {
    /**
     * Shared by all tests; its only permission is pixelextras.givepoke, so refusals in other tests
     * come from players without it.
     */
    private static Player admin;
    /**
     * The very instance registered as the givepoke executor, fetched after start; its times map is
     * what LimitPokemonAPI answers from in these tests.
     */
    private static GivePokeCommand command;

    /**
     * Static, so one folder, one data folder and one plugin instance serve every test in the
     * class.
     */
    @TempDir
    static File folder;

    @BeforeAll
    static void start() {
        // Must come before join and BaseCommand.get, since start sets TestServer.main and
        // registers the executors those rely on.
        TestServer.start(folder);
        admin = join("Ace", "pixelextras.givepoke");
        command = BaseCommand.get(GivePokeCommand.class);
    }

    /**
     * Options are key:value words; the assertions show what each sets: 等级 level 30, 昵称 nickname
     * with & colour codes turned into §, 个体生命 HP IV 20, 努力值攻击 attack EV 100, 闪光:是 shiny, 性格:固执
     * Adamant. With neither 限时 nor 绑定 the Pokémon carries no limit.
     */
    @Test
    void givepokeGivesThePokemonWithItsOptions() {
        Player player = join("Uma");
        run(admin, "givepoke", "Uma", "Pikachu", "等级:30", "昵称:&bPika", "个体生命:20", "努力值攻击:100", "闪光:是", "性格:固执");
        Pokemon pokemon = party(player).get(0);
        assertEquals(EnumSpecies.Pikachu, pokemon.getSpecies());
        assertEquals(30, pokemon.getLevel());
        assertEquals("§bPika", pokemon.getNickname());
        assertEquals(20, pokemon.getIVs().hp);
        assertEquals(100, pokemon.getEVs().attack);
        assertTrue(pokemon.isShiny());
        assertEquals(EnumNature.Adamant, pokemon.getNature());
        assertEquals("§6[PixelExtras] §a你获得了精灵 §fPikachu§a！", last(player));
        assertFalse(LimitPokemonAPI.get().isTimeLimit(pokemon) || LimitPokemonAPI.get().isBindLimit(pokemon));
        // Species completion filters by prefix: "pi" leaves only Pikachu.
        assertEquals(Collections.singletonList("Pikachu"), tab(admin, "givepoke", "Uma", "pi"));
        // Fails if giving with 个体:7 takes over five seconds; the second Pokémon then has all six
        // IVs at 31.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> run(admin, "givepoke", "Uma", "Eevee", "个体:7"));
        assertArrayEquals(new int[]{31, 31, 31, 31, 31, 31}, party(player).get(1).getIVs().getArray());
    }

    /**
     * Three Eevees: the first limited for 10, bound and priced 钻石//50, the second limited with a
     * bare price of 80, the third only bound.
     */
    @Test
    void givepokeLimitsBindsAndRenewalPrices() {
        Player player = join("Val");
        run(admin, "givepoke", "Val", "Eevee", "限时:10", "绑定", "续费:钻石//50");
        run(admin, "givepoke", "Val", "Eevee", "限时:10", "续费:80");
        run(admin, "givepoke", "Val", "Eevee", "绑定");
        Pokemon first = party(player).get(0);
        LimitPokemon limit = command.times.get(first.getUUID().toString());
        assertTrue(LimitPokemonAPI.get().isTimeLimit(first) && LimitPokemonAPI.get().isBindLimit(first));
        // The 续费 value splits at // into currency and price, so 钻石//50 gives pay type 钻石 and 50
        // points.
        assertEquals("钻石", limit.getPayType());
        assertEquals(50, limit.getPoints());
        // 限时:10 is minutes: 10 × 60000 = 600000 ms after now, allowed 5 s of slack for the time
        // taken by the commands.
        assertTrue(Math.abs(limit.getEndTime() - System.currentTimeMillis() - 600000L) < 5000L);
        // A bare number after 续费 leaves the pay type as Vault.
        assertEquals("Vault", command.times.get(party(player).get(1).getUUID().toString()).getPayType());
        // 绑定 alone binds without adding a time limit.
        assertFalse(LimitPokemonAPI.get().isTimeLimit(party(player).get(2)));
        assertTrue(LimitPokemonAPI.get().isBindLimit(party(player).get(2)));
    }

    /**
     * Each case checks the admin's last message, all sharing the red-prefixed form, for unknown
     * species, offline player and missing species.
     */
    @Test
    void givepokeErrorsAndRandomStars() {
        Player player = join("Wyn");
        String[][] commands = {{"Wyn", "Agumon"}, {"Nobody", "Eevee"}, {"Wyn"}};
        String[] answers = {"该精灵不存在！", "玩家不在线！", "请输入玩家名和精灵名！"};
        for (int i = 0; i < commands.length; i++) {
            run(admin, "givepoke", commands[i]);
            assertEquals("§6[PixelExtras] §c" + answers[i], last(admin));
        }
        // A player without pixelextras.givepoke is refused and receives nothing, so slot 0 stays
        // empty.
        run(player, "givepoke", "Wyn", "Eevee");
        assertEquals("§6[PixelExtras] §c你没有权限执行此命令！", last(player));
        assertNull(party(player).get(0));
        // 随机星级:4 draws from the star-4 pool; in 30 draws every species must be Mewtwo, Hooh or
        // Kyurem. Slot 0 is cleared after each draw so the next give lands there again.
        for (int i = 0; i < 30; i++) {
            run(admin, "givepoke", "Wyn", "Eevee", "随机星级:4");
            assertTrue(Arrays.asList(EnumSpecies.Mewtwo, EnumSpecies.Hooh, EnumSpecies.Kyurem).contains(party(player).get(0).getSpecies()));
            party(player).set(0, null);
        }
    }

    /**
     * An expired Pokémon stays while its owner is in battle; only after the battle ends does it
     * leave the party, get written to Data/<uuid>.pk, get listed under the player's limit Pokémon,
     * and trigger the renewal notice.
     */
    @Test
    void anExpiredPokemonLeavesThePartyOnceItsPlayerIsOutOfBattle() {
        Player player = join("Xia");
        Pokemon pokemon = expire(player, 100, "Vault");
        // Registering a battle for the player's handle is what keeps the expired Eevee in slot 0
        // through the first 40 ticks.
        BattleControllerBase battle = BattleRegistry.registerBattle(player.handle);
        ticks(40);
        assertSame(pokemon, party(player).get(0));
        // Marking the battle ended lets the following ticks remove the Pokémon.
        battle.battleEnded = true;
        ticks(40);
        String uid = pokemon.getUUID().toString();
        assertNull(party(player).get(0));
        assertTrue(new File(TestServer.main.getDataFolder(), "Data/" + uid + ".pk").exists());
        assertEquals(Collections.singletonList(uid), PlayerData.USER_DATA.get("Xia").getLimitPokemons());
        assertEquals("§6[PixelExtras] §c你的限时精灵 §fEevee §c已到期, 输入 §f/xufei §c续费", last(player));
    }

    /**
     * Yan holds a limited Eevee and a bound Pikachu; Zed holds only an unrestricted Squirtle,
     * which makes Zed the control case for each rule.
     */
    @Test
    void limitedAndBoundPokemonStayPut() {
        Player player = join("Yan");
        Player other = join("Zed");
        run(admin, "givepoke", "Yan", "Eevee", "限时:5");
        run(admin, "givepoke", "Yan", "Pikachu", "绑定");
        Pokemon limited = party(player).get(0);
        Pokemon bound = party(player).get(1);
        Pokemon free = give(other, EnumSpecies.Squirtle);
        // Offering the limited Eevee cancels the trade, and the refusal is sent to the second
        // trader, Zed.
        assertTrue(forge(new PixelmonTradeEvent(player.handle, other.handle, limited, free)).isCanceled());
        assertEquals("§c限时或绑定精灵无法交易！", last(other));
        // A trade where neither offered Pokémon is limited or bound goes through.
        assertFalse(forge(new PixelmonTradeEvent(other.handle, player.handle, free, give(player, EnumSpecies.Bulbasaur))).isCanceled());
        assertTrue(forge(new KyuremFuseEvent(player.handle, new EntityPixelmon(give(player, EnumSpecies.Kyurem)), bound)).isCanceled());
        assertEquals("§c限时或绑定精灵无法融合！", last(player));
        assertTrue(forge(new BreedEvent.AddPokemon(player.handle, bound)).isCanceled());
        assertEquals("§c限时或绑定精灵无法放入饲养屋！", last(player));
        // For the PokeCompoundEvent custom event the refusal text differs for a limited and a
        // bound Pokémon.
        assertTrue(fire(new CustomEvent(player, "PokeCompoundEvent", limited)).isCancelled());
        assertEquals("§6[PixelExtras] §c限时精灵无法进行此操作！", last(player));
        assertTrue(fire(new CustomEvent(player, "PokeCompoundEvent", bound)).isCancelled());
        assertEquals("§6[PixelExtras] §c绑定精灵无法进行此操作！", last(player));
        player.getInventory().setItemInMainHand(new ItemStack(Material.PIXELMON_N_SOLARIZER));
        // The target entity is Zed's free Squirtle; Yan is refused and Zed is not with the same
        // item and target, so the check rests on the clicking player's party.
        Entity entity = new Entity(EntityType.PIXELMON_PIXELMON, free.getUUID());
        assertTrue(fire(new PlayerInteractEntityEvent(player, entity)).isCancelled());
        assertEquals("§c队伍中有限时或绑定精灵时无法使用此物品！", last(player));
        other.getInventory().setItemInMainHand(new ItemStack(Material.PIXELMON_N_SOLARIZER));
        assertFalse(fire(new PlayerInteractEntityEvent(other, entity)).isCancelled());
    }

    /**
     * Expired at price 100 Vault, moved out by the ticks, then renewed from a balance of 150: the
     * click restores the same UUID to slot 0, leaves 150 − 100 = 50, closes the menu and the
     * restored Pokémon is no longer time limited.
     */
    @Test
    void xufeiRenewsAnExpiredPokemonForItsPrice() {
        Player player = join("Abe");
        Pokemon pokemon = expire(player, 100, "Vault");
        ticks(40);
        ECONOMY.depositPlayer(player, 150);
        run(player, "xufei");
        ticks(1);
        // Slot 10 holds the first menu icon, named after the species, with the price and currency
        // word in its lore.
        ItemStack icon = player.getOpenInventory().getItem(10);
        assertEquals("§aEevee", icon.getItemMeta().getDisplayName());
        assertTrue(icon.getItemMeta().getLore().contains("§7续费价格: §f100 金币"));
        click(player, 10);
        assertEquals(pokemon.getUUID(), party(player).get(0).getUUID());
        assertEquals(50, ECONOMY.getBalance(player));
        assertEquals("§6[PixelExtras] §a续费成功, 花费了 100 金币§a！", last(player));
        assertNull(player.getOpenInventory());
        assertFalse(LimitPokemonAPI.get().isTimeLimit(party(player).get(0)));
    }

    /**
     * Four expired Eevees, each meeting one refusal: early has a record ending a minute ahead,
     * free has pay type Deny and price 0, dear costs 钻石 the player lacks, gone loses its record
     * after the menu was built. None is restored, so slot 0 stays empty.
     */
    @Test
    void xufeiRefusals() {
        Player player = join("Bea");
        Pokemon early = expire(player, 10, "Vault");
        Pokemon free = expire(player, 0, "Deny");
        Pokemon dear = expire(player, 10, "钻石");
        Pokemon gone = expire(player, 10, "Vault");
        ticks(40);
        String uid = early.getUUID().toString();
        // Overwritten after the expiry ticks, so the Pokémon is already out of the party while its
        // record says it is not yet due.
        command.times.put(uid, new LimitPokemon(uid, System.currentTimeMillis() + 60000L, 10, "Vault"));
        run(player, "xufei");
        ticks(1);
        // Removed only after xufei built the menu, so gone's icon is still there to click while
        // its record is missing.
        command.times.remove(gone.getUUID().toString());
        Pokemon[] pokemons = {early, free, dear, gone};
        String[] answers = {"§c该精灵尚未到期, 无需续费！", "§c该精灵不可续费！", "§c你的钻石§c不足！", "§c该精灵已不是限时精灵！"};
        for (int i = 0; i < pokemons.length; i++) {
            // Icons are located by their LimitKey tag rather than by a fixed slot.
            click(player, slotOf(player, pokemons[i]));
            assertEquals("§6[PixelExtras] " + answers[i], last(player));
        }
        assertNull(party(player).get(0));
    }

    /**
     * Balances are 10 in Vault, 20 in PlayerPoints and 30 in 钻石, so the type at index i holds 10 ×
     * (i + 1). For PlayerPoints, i = 1: balance(20) is true, balance(21) false, and after taking
     * 20 even balance(1) is false.
     */
    @Test
    void moneyApiUsesTheBalanceOfEachCurrencyType() {
        Player player = join("Cal");
        ECONOMY.depositPlayer(player, 10);
        PLAYER_POINTS.getAPI().give(player.getUniqueId(), 20);
        com.elretec.nyeconomy.Main.getNyEconomyAPI().deposit("钻石", "Cal", 30);
        String[] types = {"Vault", "PlayerPoints", "钻石"};
        for (int i = 0; i < types.length; i++) {
            int balance = 10 * (i + 1);
            assertTrue(MoneyAPI.balance(player, types[i], balance));
            assertFalse(MoneyAPI.balance(player, types[i], balance + 1));
            MoneyAPI.take(player, types[i], balance);
            assertFalse(MoneyAPI.balance(player, types[i], 1));
        }
    }

    /**
     * 给予一只限时精灵, 并使其到期
     */
    private static Pokemon expire(Player player, int points, String payType) {
        Pokemon pokemon = give(player, EnumSpecies.Eevee);
        String uid = pokemon.getUUID().toString();
        // An end time one millisecond before now makes the record due at once; points and payType
        // become the renewal price and currency xufei shows.
        command.times.put(uid, new LimitPokemon(uid, System.currentTimeMillis() - 1L, points, payType));
        return pokemon;
    }

    /**
     * Scans menu slots 10 to 16 and returns the first whose item's LimitKey NBT string equals the
     * Pokémon's UUID, or -1 when none matches.
     */
    private static int slotOf(Player player, Pokemon pokemon) {
        for (int slot = 10; slot < 17; slot++) {
            ItemStack item = player.getOpenInventory().getItem(slot);
            if (item != null && CraftItemStack.asNMSCopy(item).getTag().getString("LimitKey").equals(pokemon.getUUID().toString())) {
                return slot;
            }
        }
        return -1;
    }

    /**
     * Fires the Forge event wrapped in a ForgeEvent through Bukkit, then returns the inner event
     * so a cancellation set by a listener can be read.
     */
    private static <T extends Event> T forge(T event) {
        fire(new ForgeEvent(event));
        return event;
    }
}
