/*
 * Types commands as the world's owner into the game that Game shares and checks the printed
 * transcript, using GameProbe to reach the bot's controller, its body and the skin texture. Each
 * test first removes any bot and teleports the owner to 0.5 64 0.5, so every spawn starts from the
 * same spot and the expected coordinates hold across tests.
 */
package dev.dravetix.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dravetix.core.bot.BotController;
import dev.dravetix.core.bot.BotState;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The jobs, typed by the world's owner into one started game; the last test leaves it. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PixelIntelligenceTest {
    /**
     * Expected players line for Pixlo; the rename test swaps in the new name.
     */
    private static final String PIXLO_SKIN = "Pixlo: skin dravetix:textures/entity/pixlo.png, model WIDE\n";

    @BeforeEach
    void standOnOpenGround() throws Exception {
        Game.type("/pixel bot remove", "/tp 0.5 64 0.5");
    }

    @Test
    void helpAnswersTheConsole() throws Exception {
        assertTrue(Game.type("console /pixel help").startsWith("[Server] Pixel Intelligence v0.1.0\n\n/pixel bot spawn\n"));
    }

    @Test
    void spawnPlacesPixloNearTheOwnerFacingBack() throws Exception {
        assertEquals("Pixlo joined the game\nPixlo spawned.\nPlayer: skin minecraft:entity/player/wide/steve, model WIDE\n"
            + PIXLO_SKIN, Game.type("/pixel bot spawn", "players"));
        BotState state = ((BotController) Game.probe("controller")).observe().toCompletableFuture().join();
        // Spawn offsets the bot by two blocks on its farther axis. At the status test's -1.5,
        // 64.0, -1.5, both offsets from 0.5 are 2, so the maximum is 2.
        assertEquals(2, Math.max(Math.abs(state.x() - .5), Math.abs(state.z() - .5)));
        assertEquals(64, state.y());
        assertEquals(180f, state.bodyYaw());
    }

    @Test
    void spawnRefusals() throws Exception {
        // Refused are a second spawn, a console spawn with no player to place the bot by, and a
        // spawn 200 blocks up with no solid standing spot.
        assertTrue(Game.type("/pixel bot spawn", "/pixel bot spawn").endsWith("\nPixlo is already active. Only one bot is supported.\n"));
        assertTrue(Game.type("/pixel bot remove", "console /pixel bot spawn").endsWith("\n[Server] A player is required to run this command here\n"));
        assertTrue(Game.type("/tp 0 200 0", "/pixel bot spawn").endsWith("\nNo free, solid standing position nearby. Move to open ground and retry.\n"));
    }

    @Test
    void statusReportsTheBot() throws Exception {
        assertEquals("Pixel Intelligence bot: inactive.\n", Game.type("/pixel bot status"));
        String out = Game.type("/pixel bot spawn", "/pixel bot status");
        // (?s) lets .* cover the spawn lines; the ID is 36 hex digits and dashes, the form of a
        // UUID string.
        assertTrue(out.matches("(?s).*spawned.\nPixlo \\| active\nID: [0-9a-f-]{36}\nPosition: -1.5, 64.0, -1.5\n"
            + "Dimension: minecraft:overworld \\| Health: 20.0/20.0\n"), out);
    }

    @Test
    void renameGivesANewBodyWithTheSameId() throws Exception {
        assertEquals("No active bot. Use /pixel bot spawn first.\n", Game.type("/pixel bot rename Alex"));
        // The id is captured before the rename so that the check after it shows the new body keeps
        // it.
        String id = Game.type("/pixel bot spawn", "/pixel bot status").split("ID: ")[1].substring(0, 36);
        String out = Game.type("/pixel bot rename Alex", "/pixel bot status", "players");
        assertTrue(out.startsWith("Alex joined the game\nBot renamed to Alex.\nAlex | active\nID: " + id), out);
        assertTrue(out.endsWith(PIXLO_SKIN.replace("Pixlo", "Alex")), out);
        // Both refusals print in order: the dot breaks the name rule, and Player is the owner's
        // own name.
        assertEquals("Bot name must contain 1–16 letters, digits or underscores.\nThat name is already used by a player.\n",
            Game.type("/pixel bot rename bad.name", "/pixel bot rename Player"));
    }

    @Test
    void removeDropsTheBot() throws Exception {
        assertTrue(Game.type("/pixel bot spawn", "/pixel bot remove", "/pixel bot remove", "players")
            .endsWith("\nPixlo removed.\nNo active Pixel Intelligence bot.\nPlayer: skin minecraft:entity/player/wide/steve, model WIDE\n"));
    }

    @Test
    void aKilledBotIsDroppedOnTheNextTick() throws Exception {
        assertTrue(Game.type("/pixel bot spawn", "/kill Pixlo", "/pixel bot status").endsWith("\nKilled Pixlo\nPixel Intelligence bot: inactive.\n"));
    }

    @Test
    void controllerWorksFromAnyThread() throws Exception {
        Game.type("/pixel bot spawn");
        BotController bot = (BotController) Game.probe("controller");
        // supplyAsync calls lookAt from a common-pool thread, off the server thread. From -1.5,
        // 64, -1.5 with an eye height of 1.62, the target is 2 blocks along +z and 2 above the eye
        // at 65.62. That gives head yaw 0 and pitch -45.
        BotState state = CompletableFuture.supplyAsync(() -> bot.lookAt(-1.5, 67.62, 0.5)).join().toCompletableFuture().join();
        assertEquals(0f, state.headYaw(), 1e-4);
        assertEquals(-45f, state.pitch(), 1e-4);
        // A non-finite target fails the returned stage rather than throwing at the call.
        assertFailure("Look target must be finite.", bot.lookAt(Double.NaN, 0, 0));
        Game.type("/pixel bot remove");
        // The controller outlives its body; after removal its stages fail with this message.
        assertFailure("Bot was removed.", bot.observe());
    }

    @Test
    void missingSkinTextureFallsBackToTheDefault() throws Exception {
        Game.type("/pixel bot spawn");
        Game.probe("nosuchskin");
        String out = Game.type("", "players");
        // nosuchskin has no texture, so the client logs it as unavailable and shows the bot with
        // the default wide Steve skin.
        assertTrue(out.contains("Bot skin dravetix:textures/entity/nosuchskin.png unavailable; using default skin"), out);
        assertTrue(out.endsWith("Pixlo: skin minecraft:entity/player/wide/steve, model WIDE\n"), out);
    }

    @Test
    void reloadDropsCachedSkins() throws Exception {
        Game.type("/pixel bot spawn", "players");
        assertEquals(true, Game.probe("texture"));
        assertEquals("Reloaded resource packs\n", Game.type("reload"));
        assertEquals(false, Game.probe("texture"));
        assertTrue(Game.type("players").endsWith(PIXLO_SKIN));
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void leavingTheWorldRemovesTheBotAndItsSkin() throws Exception {
        Game.type("/pixel bot spawn", "players");
        // The check is taken before leaving, so it still reads this bot's body once the world is
        // gone.
        BooleanSupplier removed = (BooleanSupplier) Game.probe("removed");
        Game.type("leave");
        assertTrue(removed.getAsBoolean());
        assertEquals(false, Game.probe("texture"));
    }

    private static void assertFailure(String message, CompletionStage<?> stage) {
        // join wraps the failure, so the controller's message is read from the cause.
        assertEquals(message, assertThrows(Exception.class, stage.toCompletableFuture()::join).getCause().getMessage());
    }
}
