// Stand-in for Minecraft 26.1.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/** An ARGB image in memory, read from PNG with javax.imageio. */
public class NativeImage implements AutoCloseable {
    private final BufferedImage image;

    public NativeImage(int width, int height, boolean useCalloc) {
        this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    private NativeImage(BufferedImage image) {
        this.image = image;
    }

    public static NativeImage read(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) throw new IOException("Not a PNG image");
        return new NativeImage(image);
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public int getPixel(int x, int y) {
        return image.getRGB(x, y);
    }

    public void setPixel(int x, int y, int color) {
        image.setRGB(x, y, color);
    }

    /**
     * close frees nothing here, unlike Minecraft's NativeImage, which releases its native pixel
     * memory.
     */
    @Override
    public void close() {
    }
}
