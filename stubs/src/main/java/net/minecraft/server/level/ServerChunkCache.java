// Stand-in for Minecraft 26.1.
package net.minecraft.server.level;

/** The flat world is always loaded, so chunk tracking has nothing to do. */
public class ServerChunkCache {
    public void move(ServerPlayer player) {
    }
}
