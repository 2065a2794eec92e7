// Stand-in for Minecraft 26.1.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    /**
     * Empty here; the game's close frees the GPU texture.
     */
    @Override
    public void close() {
    }
}
