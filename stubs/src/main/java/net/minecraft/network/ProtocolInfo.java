// Stand-in for Minecraft 26.1.
package net.minecraft.network;

public interface ProtocolInfo<T extends PacketListener> {}
