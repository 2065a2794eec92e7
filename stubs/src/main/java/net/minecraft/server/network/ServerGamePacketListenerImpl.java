// Stand-in for Minecraft 26.1.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundChatCommandPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final MinecraftServer server;
    public final ServerPlayer player;
    public final Connection connection;

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player,
            CommonListenerCookie cookie) {
        this.server = server;
        this.connection = connection;
        this.player = player;
        player.connection = this;
        connection.onDisconnect = () -> server.getPlayerList().remove(player);
    }

    public boolean hasClientLoaded() {
        return true;
    }

    public void tickClientLoadTimeout() {
    }

    public void tick() {
        tickClientLoadTimeout();
        player.doTick();
    }

    public void send(Packet<?> packet) {
        connection.send(packet);
    }

    public void handleChatCommand(ServerboundChatCommandPacket packet) {
        // Runs on whichever thread calls it, with no switch to the server thread and none of the
        // chat checks the real handler makes.
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), packet.command());
    }
}
