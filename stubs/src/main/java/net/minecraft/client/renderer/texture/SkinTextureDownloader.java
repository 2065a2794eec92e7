// Stand-in for Minecraft 26.1.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class SkinTextureDownloader {
    /** Turns a legacy 64x32 skin into 64x64, the missing left leg and arm mirrored from the right ones. */
    private static NativeImage processLegacySkin(NativeImage image, String description) {
        if (image.getHeight() != 32) return image;
        NativeImage full = new NativeImage(64, 64, true);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 64; x++) full.setPixel(x, y, image.getPixel(x, y));
        }
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                full.setPixel(31 - x, 48 + y, image.getPixel(x, 16 + y));
                full.setPixel(47 - x, 48 + y, image.getPixel(40 + x, 16 + y));
            }
        }
        image.close();
        return full;
    }
}
