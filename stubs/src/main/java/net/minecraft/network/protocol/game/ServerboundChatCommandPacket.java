// Stand-in for Minecraft 26.1.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.Packet;

public record ServerboundChatCommandPacket(String command) implements Packet<PacketListener> {}
