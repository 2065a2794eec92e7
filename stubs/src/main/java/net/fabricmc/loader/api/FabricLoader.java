// Stand-in for Fabric Loader.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Map<String, ModContainer> mods = new HashMap<>();

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    /**
     * Taken from the working directory; Fabric resolves config under the game directory.
     */
    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }

    public void addMod(String id, String version) {
        mods.put(id, () -> () -> () -> version);
    }
}
