// Stand-in for Fabric Loader.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/**
 * The launcher: finds each fabric.mod.json on the class path, applies the mods' mixins through the
 * game's class loader, calls the main then the client entry points, and starts the game.
 */
public final class KnotClient {
    private KnotClient() {}

    public static ClassLoader init() throws ReflectiveOperationException, java.io.IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(KnotClient.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        List<String> mixinConfigs = new ArrayList<>();
        for (JsonObject mod : mods) {
            FabricLoader.getInstance().addMod(mod.get("id").getAsString(), mod.get("version").getAsString());
            // Only plain string entries are read; Fabric also accepts objects naming a config and
            // environment.
            if (mod.has("mixins")) mod.getAsJsonArray("mixins").forEach(config -> mixinConfigs.add(config.getAsString()));
        }
        ClassLoader game = KnotClassLoader.boot(mixinConfigs);
        Thread.currentThread().setContextClassLoader(game);
        for (String kind : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(kind)) continue;
                // Each entry must be a plain class name; Fabric also accepts adapter objects and
                // member references.
                for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                    Object entrypoint = game.loadClass(name.getAsString()).getConstructor().newInstance();
                    if (kind.equals("main")) ((ModInitializer) entrypoint).onInitialize();
                    else ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        }
        return game;
    }

    public static void main(String[] args) throws Exception {
        init().loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
