/*
 * Sets up the server side of the mod: it loads the product config, registers the skin payload
 * type, and keeps one BotManager for each running MinecraftServer. Lifecycle hooks create the
 * manager when the server starts, clear it while the server stops, and drop it once it has
 * stopped. Tick, join and command hooks reach the manager through manager(), which only succeeds
 * between those points. Every access to the shared map holds the class lock.
 */
package dev.dravetix.fabric.bot;

import dev.dravetix.fabric.config.ProductConfig;

import java.util.IdentityHashMap;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

import org.slf4j.LoggerFactory;

public final class PixelBotFoundation implements ModInitializer {
    /**
     * The map is keyed by object identity, so each server instance has its own entry whatever its
     * equals does. It is guarded by the PixelBotFoundation.class monitor.
     */
    private static final Map<MinecraftServer, BotManager> SERVERS = new IdentityHashMap<>();

    /**
     * This throws instead of returning null, so a tick or join hook that fires before
     * SERVER_STARTING or after SERVER_STOPPED fails loudly.
     */
    public static synchronized BotManager manager(MinecraftServer server) {
        BotManager manager = SERVERS.get(server);
        if (manager == null) throw new IllegalStateException("Bot session is not running.");
        return manager;
    }

    @Override
    public void onInitialize() {
        ProductConfig config = ProductConfig.load(
                FabricLoader.getInstance().getConfigDir().resolve("pixel-intelligence"));
        if (config.debug()) LoggerFactory.getLogger("pixel-intelligence")
                .info("Product bot lifecycle initialized; research remains inactive.");
        // The payload type is registered during initialization, before any server exists that
        // could send skin packets.
        PayloadTypeRegistry.clientboundPlay().register(BotSkinPayload.TYPE, BotSkinPayload.CODEC);
        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            synchronized (PixelBotFoundation.class) { SERVERS.put(server, new BotManager(server)); }
        });
        // The manager is cleared here while it is still in the map, and removal waits for
        // SERVER_STOPPED, so hooks that run during shutdown can still find it.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> manager(server).clear());
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            synchronized (PixelBotFoundation.class) { SERVERS.remove(server); }
        });
        ServerTickEvents.END_SERVER_TICK.register(server -> manager(server).tick());
        // Each joining player is sent the current bot skins so that their client can render
        // existing bots.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> manager(server).syncSkins(handler.player));
        CommandRegistrationCallback.EVENT.register((dispatcher, access, environment) -> BotCommands.register(dispatcher));
    }
}
