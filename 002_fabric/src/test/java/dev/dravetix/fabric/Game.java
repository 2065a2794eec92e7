/*
 * Drives the game through typed lines and captured output. type boots the in-process client once
 * through KnotClient.init and keeps it in static fields, so every later call and probe acts on the
 * same world; start instead feeds a child JVM through its stdin.
 */
package dev.dravetix.fabric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

/** One started game that the tests share (one Mixin transformer per JVM), and fresh starts in processes of their own. */
final class Game {
    private static Object client;
    private static Method handle;
    private static Function<String, Object> probe;

    private Game() {}

    /** Types the lines as the player and gives back what was printed. */
    @SuppressWarnings("unchecked")
    static synchronized String type(String... lines) throws Exception {
        // Only the first call boots the game, so the world and any bot carry over between calls.
        if (client == null) {
            ClassLoader game = KnotClient.init();
            client = game.loadClass("net.minecraft.client.Minecraft").getConstructor().newInstance();
            client.getClass().getMethod("openWorld", boolean.class).invoke(client, true);
            handle = client.getClass().getMethod("handle", String.class);
            // The probe class is loaded again by the game's loader, so it can be reached only
            // through Function, a JDK type that both loaders share.
            probe = (Function<String, Object>) game.loadClass(GameProbe.class.getName()).getConstructor().newInstance();
        }
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream transcript = new ByteArrayOutputStream();
        System.setOut(new PrintStream(transcript, true, StandardCharsets.UTF_8));
        // stderr joins the same transcript, so errors appear in order among the normal output.
        System.setErr(System.out);
        try {
            for (String line : lines) handle.invoke(client, line);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return transcript.toString(StandardCharsets.UTF_8);
    }

    static Object probe(String what) {
        return probe.apply(what);
    }

    /** Starts the game as the README does, in the folder given, types the lines and ends the input. */
    static String start(Path folder, List<String> args, String... lines) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), KnotClient.class.getName()));
        command.addAll(args);
        Process process = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true).start();
        process.getOutputStream().write(String.join("\n", lines).concat("\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        String transcript = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Output is read to its end before waiting, so a full pipe cannot stall the child; a
        // nonzero exit fails with the whole transcript.
        if (process.waitFor() != 0) throw new AssertionError(transcript);
        return transcript;
    }
}
