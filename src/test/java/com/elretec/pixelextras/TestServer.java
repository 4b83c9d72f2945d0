/*
 * Loads the plugin into the Bukkit test environment and offers helpers every test class uses.
 * start registers the Vault economy and PlayerPoints, enables the plugin, then repeats the setup
 * the licence callback performs. That setup covers config, command executors, MoneyAPI, the
 * logger, the givepoke save timer and the player listener. The helpers send input as a player
 * would and read back what it caused. join fires the join event, run and tab reach commands, fire
 * and click dispatch events, and ticks drives the scheduler. party, give and last read state back.
 * main must be set by start before run, tab or a data-folder lookup.
 */
package com.elretec.pixelextras;

import com.elretec.pixelextras.api.hook.MoneyAPI;
import com.elretec.pixelextras.command.MainCommand;
import com.elretec.pixelextras.command.args.GivePokeCommand;
import com.elretec.pixelextras.command.args.PCCommand;
import com.elretec.pixelextras.command.args.PECommand;
import com.elretec.pixelextras.command.args.PokeCardCommand;
import com.elretec.pixelextras.command.args.PokeEditCommand;
import com.elretec.pixelextras.command.args.RenameCommand;
import com.elretec.pixelextras.command.args.XuFeiCommand;
import com.elretec.pixelextras.data.ConfigData;
import com.elretec.pixelextras.listener.PlayerListener;
import com.elretec.pixelextras.log.Logger;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.enums.EnumSpecies;
import com.pixelmonmod.pixelmon.storage.PlayerPartyStorage;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * 测试用服务器: 加载插件, 并在授权检查之后创建与授权回调相同的对象
 */
public final class TestServer {
    /**
     * Created once per JVM, so every start registers the same economy and balances carry over
     * between tests.
     */
    public static final Economy ECONOMY = new Economy();
    public static final PlayerPoints PLAYER_POINTS = new PlayerPoints();
    public static Main main;

    /**
     * Constructs and initialises without enabling; the data folder is plugins/PixelExtras beneath
     * the given folder.
     */
    public static Main load(File folder) {
        Main plugin = new Main();
        plugin.init(new File(folder, "plugins/PixelExtras"));
        return plugin;
    }

    public static Main start(File folder) {
        Bukkit.getServicesManager().register(Economy.class, ECONOMY);
        Bukkit.getPluginManager().addPlugin(PLAYER_POINTS);
        main = load(folder);
        main.onEnable();
        // 授权回调
        ConfigData.init();
        // Executors are bound only here, so a plugin set up by load alone has none, as StartTest
        // checks.
        main.getCommand("pc").setExecutor(new PCCommand());
        main.getCommand("rn").setExecutor(new RenameCommand());
        main.getCommand("pe").setExecutor(new PECommand());
        main.getCommand("pedit").setExecutor(new PokeEditCommand());
        main.getCommand("pcard").setExecutor(new PokeCardCommand());
        // Held in a local so the same instance serves as executor and as the target of the save
        // timer.
        GivePokeCommand command = new GivePokeCommand();
        main.getCommand("givepoke").setExecutor(command);
        main.getCommand("piex").setExecutor(new MainCommand());
        main.getCommand("xufei").setExecutor(new XuFeiCommand());
        MoneyAPI.init();
        Logger.loadLogger();
        // The first save runs after 2400 ticks and then every 2400, which PersistenceTest checks
        // at ticks 2399 and 2400.
        Bukkit.getScheduler().runTaskTimer(main, command::save, 2400L, 2400L);
        Bukkit.getPluginManager().registerEvents(new PlayerListener(), main);
        return main;
    }

    public static Player join(String name, String... permissions) {
        Player player = new Player(name);
        // Permissions are granted before the join event fires, so join handlers already see them.
        player.permissions.addAll(Arrays.asList(permissions));
        Bukkit.addPlayer(player);
        fire(new PlayerJoinEvent(player));
        return player;
    }

    public static List<String> run(CommandSender sender, String command, String... args) {
        main.getCommand(command).execute(sender, args);
        // Returns the sender's own message list, not a copy taken at call time; null when the
        // sender is not a Player.
        return sender instanceof Player ? ((Player) sender).messages : null;
    }

    public static List<String> tab(CommandSender sender, String command, String... args) {
        return main.getCommand(command).tabComplete(sender, args);
    }

    public static <T extends Event> T fire(T event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    public static void click(Player player, int slot) {
        // Clicks the given slot of whatever inventory the player has open.
        fire(new InventoryClickEvent(player, player.getOpenInventory(), slot));
    }

    public static void ticks(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // One scheduler tick per pass, so ticks(40) runs every task due in the next 40 ticks.
            Bukkit.getScheduler().tick();
        }
    }

    public static PlayerPartyStorage party(Player player) {
        return Pixelmon.storageManager.getParty(player.getUniqueId());
    }

    /**
     * Creates the Pokémon, adds it to the player's party and returns the same instance so tests
     * can inspect it later.
     */
    public static Pokemon give(Player player, EnumSpecies species) {
        Pokemon pokemon = Pixelmon.pokemonFactory.create(species);
        party(player).add(pokemon);
        return pokemon;
    }

    public static String last(Player player) {
        // Throws IndexOutOfBoundsException when the player has received no message, since the
        // index is then −1.
        return player.messages.get(player.messages.size() - 1);
    }
}
