/*
 * Checks start-up with and without a valid key. A full TestServer.start writes every config file
 * and data folder. With only load and setEnabled, an empty key shuts the plugin down. A non-empty
 * key that is refused leaves the plugin enabled but without command executors. Both refused cases
 * leave xufei.yml unwritten. The folder is per test, so each case starts fresh.
 */
package com.elretec.pixelextras;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest {
    /**
     * Every command TestServer.start binds to an executor.
     */
    private static final String[] COMMANDS = {"pc", "rn", "pe", "pedit", "pcard", "givepoke", "piex", "xufei"};

    @TempDir
    File folder;

    @Test
    void startBehindTheLicenceWritesEveryFile() {
        File data = TestServer.start(this.folder).getDataFolder();
        for (String file : new String[]{"config.yml", "gui/select_action_type.yml", "gui/select_pokemon.yml", "xufei.yml", "pedit.yml",
                "pcard.yml", "limitpokemons.yml", "binds.yml", "Players", "Data"}) {
            assertTrue(new File(data, file).exists(), file);
        }
    }

    @Test
    void emptyKeyDisablesThePlugin() {
        // Only load, without the executors and listener start adds, so what setEnabled writes can
        // be checked alone.
        Main main = TestServer.load(this.folder);
        main.setEnabled(true);
        assertFalse(main.isEnabled());
        // gui/select_pokemon.yml is written before the key check, while xufei.yml is not.
        assertTrue(new File(main.getDataFolder(), "gui/select_pokemon.yml").exists());
        assertFalse(new File(main.getDataFolder(), "xufei.yml").exists());
    }

    @Test
    void keyIsRefusedAndNoCommandGetsAnExecutor() throws Exception {
        // These JVM-wide HTTP proxy settings are not cleared after this test.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        Main main = TestServer.load(this.folder);
        main.getDataFolder().mkdirs();
        // A non-empty key replaces the default config before enabling.
        Files.write(new File(main.getDataFolder(), "config.yml").toPath(), Collections.singletonList("key: 'ABC'"), StandardCharsets.UTF_8);
        main.setEnabled(true);
        assertTrue(main.isEnabled());
        for (String command : COMMANDS) {
            assertNull(main.getCommand(command).getExecutor(), command);
        }
        assertFalse(new File(main.getDataFolder(), "xufei.yml").exists());
    }
}
