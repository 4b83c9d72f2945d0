/*
 * Starts the plugin in two stages. onEnable stores the shared instance and LimitPokemonAPI and
 * copies default config and GUI files. If a non-empty "key" is configured, it hands an AuthClient
 * a callback; that callback loads ConfigData, binds every command executor, hooks the money
 * plugins, loads the logger, schedules periodic saves of give-poke data and registers the player
 * listener. Without a key the plugin disables itself. onDisable saves give-poke data only if that
 * command was registered. Static accessors give other classes the instance and coloured config
 * messages.
 */
package com.elretec.pixelextras;

import com.elretec.blank038api.util.common.CommonUtil;
import com.elretec.blank038api.util.custom.AuthClient;
import com.elretec.pixelextras.api.LimitPokemonAPI;
import com.elretec.pixelextras.api.hook.MoneyAPI;
import com.elretec.pixelextras.command.BaseCommand;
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
import com.elretec.pokestar.PokeStarAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private static Main instance;
    private static LimitPokemonAPI limitPokemonAPI;
    private final PokeStarAPI POKE_STAR_API;
    private Logger log;

    /**
     * POKE_STAR_API is read once, when the plugin object is constructed, before onEnable runs.
     */
    public Main() {
        this.POKE_STAR_API = com.elretec.pokestar.Main.getPokeStarAPI();
    }

    public void onEnable() {
        // Set first because the callback, getString and BaseCommand's field initialisers all reach
        // the plugin through getInstance.
        instance = this;
        limitPokemonAPI = new LimitPokemonAPI();
        this.loadConfig();
        String key = this.getConfig().getString("key");
        // A missing or empty key disables the plugin at once, so no command or listener is ever
        // registered.
        if (key != null && !"".equals(key)) {
            AuthClient client = new AuthClient(this, "auth.vendor.example", getPort(), key, "http://www.vendor.example/checks/PixelExtras.txt", result -> {
                // ConfigData.init must run before the executors are built, because BaseCommand
                // copies ConfigData.prefix into each instance at construction.
                ConfigData.init();
                getInstance().getCommand("pc").setExecutor(new PCCommand());
                getInstance().getCommand("rn").setExecutor(new RenameCommand());
                getInstance().getCommand("pe").setExecutor(new PECommand());
                getInstance().getCommand("pedit").setExecutor(new PokeEditCommand());
                getInstance().getCommand("pcard").setExecutor(new PokeCardCommand());
                // Kept in a local so that the same instance is both bound to "givepoke" and passed
                // to the save timer.
                GivePokeCommand command = new GivePokeCommand();
                getInstance().getCommand("givepoke").setExecutor(command);
                getInstance().getCommand("piex").setExecutor(new MainCommand());
                getInstance().getCommand("xufei").setExecutor(new XuFeiCommand());
                MoneyAPI.init();
                Logger.loadLogger();
                // Both 2400-tick values mean 120 seconds at 20 ticks per second: the first save
                // comes after two minutes, then one every two minutes.
                Bukkit.getScheduler().runTaskTimer(Main.getInstance(), command::save, 2400L, 2400L);
                Bukkit.getPluginManager().registerEvents(new PlayerListener(), Main.getInstance());
            });
            client.sendAuthPacket();
        } else {
            this.setEnabled(false);
        }
    }

    public void onDisable() {
        // Looked up in the registry rather than a field; it is null when the auth callback never
        // ran, and then nothing is saved.
        GivePokeCommand command = BaseCommand.get(GivePokeCommand.class);
        if (command != null) {
            command.save();
        }
    }

    public Logger getLog() {
        return this.log;
    }

    public void setLogger(Logger logger) {
        this.log = logger;
    }

    public PokeStarAPI getPokeStarApi() {
        return this.POKE_STAR_API;
    }

    public void loadConfig() {
        // saveDefaultConfig keeps an existing config.yml; reloadConfig then re-reads it from disk.
        this.saveDefaultConfig();
        this.reloadConfig();
        // 生成默认选择精灵宝可梦页面
        for (String file : new String[]{"select_action_type.yml", "select_pokemon.yml"}) {
            File inventorySelect = new File(this.getDataFolder() + "/gui/", file);
            // Only missing GUI files are copied from the jar, so edited copies survive a restart.
            if (!inventorySelect.exists()) {
                CommonUtil.outputFileTool(this.getResource("gui/" + file), inventorySelect);
            }
        }
    }

    /**
     * Reads the first line of the URL as an integer; a network error or a null or non-numeric line
     * is caught, and 35598 is used instead.
     */
    private int getPort() {
        int port = 35598;

        try {
            URL url = new URL("http://www.vendor.example/auth/port/");
            InputStream is = url.openStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            port = Integer.parseInt(br.readLine());
            is.close();
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(" §f> §c获取端口异常, 启用备用端口");
        }

        return port;
    }

    public static LimitPokemonAPI getLimitPokemonAPI() {
        return limitPokemonAPI;
    }

    public static Main getInstance() {
        return instance;
    }

    public static String getString(String key, boolean... prefix) {
        // Only the first flag counts. For example, getString("message.reload", true) yields
        // message.prefix plus the message, with '&' codes turned into colours; a missing key gives
        // an empty message.
        return ChatColor.translateAlternateColorCodes('&', (prefix.length > 0 && prefix[0] ? instance.getConfig().getString("message.prefix") : "") + instance.getConfig().getString(key, ""));
    }
}
