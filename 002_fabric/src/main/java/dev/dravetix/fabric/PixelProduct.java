/*
 * Holds the product version and the help text that both the client and the server /pixel commands
 * print.
 */
package dev.dravetix.fabric;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

public final class PixelProduct {
    /**
     * Read once when the class loads, from the loaded mod's metadata; if no mod with this id is
     * loaded, orElseThrow makes class initialisation fail.
     */
    public static final String VERSION = FabricLoader.getInstance()
        .getModContainer("pixel-intelligence")
        .orElseThrow()
        .getMetadata()
        .getVersion()
        .getFriendlyString();

    private PixelProduct() {
    }

    public static String help() {
        return "Pixel Intelligence v" + VERSION + "\n"
            + "\n"
            + "/pixel bot spawn\n"
            + "/pixel bot remove\n"
            + "/pixel bot rename <name>\n"
            + "/pixel bot status\n"
            + "/pixel help";
    }
}
