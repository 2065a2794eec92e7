/*
 * Game packet listener for a bot body. It reports the client as already loaded and makes the load
 * timeout and per-tick handling no-ops, so no client loading step is awaited and the listener's
 * own tick work is skipped.
 */
package dev.dravetix.fabric.bot;

import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class BotPacketListener extends ServerGamePacketListenerImpl {
    public BotPacketListener(MinecraftServer server, Connection connection, ServerPlayer player,
                             CommonListenerCookie cookie) {
        super(server, connection, player, cookie);
    }

    @Override
    public boolean hasClientLoaded() {
        return true;
    }

    @Override
    public void tickClientLoadTimeout() {
    }

    @Override
    public void tick() {
    }
}
