// Stand-in for Minecraft 26.1.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.network.protocol.game.ServerboundChatCommandPacket;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private final ServerPlayer serverPlayer;
    private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();

    public ClientPacketListener(Minecraft minecraft, ServerPlayer serverPlayer) {
        this.minecraft = minecraft;
        this.serverPlayer = serverPlayer;
    }

    public void send(Packet<?> packet) {
        // Only chat commands go to the server; the game sends every packet over the connection.
        if (packet instanceof ServerboundChatCommandPacket command) {
            serverPlayer.level().getServer().execute(() -> serverPlayer.connection.handleChatCommand(command));
        }
    }

    /**
     * Packet types not listed are ignored rather than dispatched to handlers.
     */
    public void handle(Packet<?> packet) {
        if (packet instanceof ClientboundSystemChatPacket chat) {
            System.out.println(chat.content().getString());
        } else if (packet instanceof ClientboundPlayerInfoUpdatePacket update) {
            players.put(update.profile().id(), new PlayerInfo(update.profile(), false));
        } else if (packet instanceof ClientboundPlayerInfoRemovePacket remove) {
            remove.profileIds().forEach(players::remove);
        } else if (packet instanceof ClientboundCustomPayloadPacket custom) {
            ClientPlayNetworking.receive(custom.payload(), minecraft);
        }
    }

    public Collection<PlayerInfo> getOnlinePlayers() {
        return players.values();
    }
}
