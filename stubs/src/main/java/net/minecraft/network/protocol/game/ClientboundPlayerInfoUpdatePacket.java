// Stand-in for Minecraft 26.1.
package net.minecraft.network.protocol.game;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.Packet;

/**
 * Carries one profile, where the real packet holds a set of actions and a list of entries.
 */
public record ClientboundPlayerInfoUpdatePacket(GameProfile profile) implements Packet<PacketListener> {}
