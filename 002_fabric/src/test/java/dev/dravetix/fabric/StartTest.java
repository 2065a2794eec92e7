/*
 * Checks start-up in fresh temporary folders. Each test either launches a separate game process
 * with Game.start or calls ProductConfig.load directly, then inspects the output and the config
 * files left behind.
 */
package dev.dravetix.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dravetix.fabric.config.ProductConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Fresh starts of the game, each in a folder of its own. */
class StartTest {
    private static final String HELP = "Pixel Intelligence v0.1.0\n\n/pixel bot spawn\n";

    @Test
    void debugConfigLogsTheInitLine(@TempDir Path folder) throws Exception {
        Files.createDirectories(folder.resolve("config/pixel-intelligence"));
        // debug true in a version 1 config makes start-up print the init line checked below.
        Files.writeString(folder.resolve("config/pixel-intelligence/config.json"), "{\"configVersion\": 1, \"debug\": true}");
        assertTrue(Game.start(folder, List.of()).contains("Product bot lifecycle initialized; research remains inactive."));
    }

    @Test
    void invalidConfigFallsBackToDefaultsAndStaysAsItIs(@TempDir Path folder) throws Exception {
        // An unknown configVersion, a non-boolean debug and non-JSON text each load as version 1
        // with debug off, and the file is left as written.
        for (String text : new String[] {"{\"configVersion\": 2, \"debug\": true}", "{\"debug\": \"yes\"}", "not json"}) {
            Files.writeString(folder.resolve("config.json"), text);
            assertEquals(new ProductConfig(1, false), ProductConfig.load(folder));
            assertEquals(text, Files.readString(folder.resolve("config.json")));
        }
    }

    @Test
    void withoutCheatsTheBotCommandsAreUnknownButHelpWorks(@TempDir Path folder) throws Exception {
        // Without cheats the owner may not use the bot branch, so parsing fails at bot with the
        // context pixel, while help still prints.
        String out = Game.start(folder, List.of("--no-cheats"), "/pixel bot spawn", "/pixel help");
        assertTrue(out.contains("Incorrect argument for command\npixel <--[HERE]\n" + HELP), out);
        assertFalse(out.contains("spawned"), out);
        // With no config present, start-up writes the defaults as two-space JSON with a trailing
        // newline and creates the logs folder.
        assertEquals("{\n  \"configVersion\": 1,\n  \"debug\": false\n}\n",
            Files.readString(folder.resolve("config/pixel-intelligence/config.json")));
        assertTrue(Files.isDirectory(folder.resolve("config/pixel-intelligence/logs")));
    }

    @Test
    void withoutAWorldTheClientAnswersHelpAndRefusesBotCommands(@TempDir Path folder) throws Exception {
        String out = Game.start(folder, List.of(), "leave", "/pixel", "/pixel bot spawn");
        assertTrue(out.contains(HELP), out);
        assertTrue(out.endsWith("/pixel help\nPixel Intelligence v0.1 requires your local singleplayer world.\n"), out);
    }
}
