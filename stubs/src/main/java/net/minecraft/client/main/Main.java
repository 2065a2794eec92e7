// Stand-in for Minecraft 26.1.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;

/** Opens the local world (cheats on unless --no-cheats), then reads the player's input line by line. */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws IOException {
        Minecraft client = new Minecraft();
        client.openWorld(!List.of(args).contains("--no-cheats"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) client.handle(line);
        client.leaveWorld();
    }
}
