// Stand-in for Minecraft 26.1.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.getGameProfile().name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public void placeNewPlayer(Connection connection, ServerPlayer player, CommonListenerCookie cookie) {
        ServerGamePacketListenerImpl listener = new ServerGamePacketListenerImpl(server, connection, player, cookie);
        // The player is neither loaded from saved data nor added to the level, unlike the real
        // method; it only joins this list.
        players.add(player);
        for (ServerPlayer other : players) {
            other.connection.send(new ClientboundPlayerInfoUpdatePacket(player.getGameProfile()));
            if (other != player) listener.send(new ClientboundPlayerInfoUpdatePacket(other.getGameProfile()));
        }
        players.forEach(p -> p.sendSystemMessage(Component.literal(player.getGameProfile().name() + " joined the game")));
        ServerPlayConnectionEvents.JOIN.listeners().forEach(join ->
            join.onPlayReady(listener, payload -> ServerPlayNetworking.send(player, payload), server));
    }

    public void remove(ServerPlayer player) {
        // Nothing is saved on leaving, unlike the real method, and removing a player not in the
        // list does nothing.
        if (!players.remove(player)) return;
        player.discard();
        players.forEach(p -> p.connection.send(new ClientboundPlayerInfoRemovePacket(List.of(player.getUUID()))));
    }
}
