/*
 * Mixin invoker that exposes the static processLegacySkin method of SkinTextureDownloader, so bot
 * skins go through vanilla skin processing.
 */
package dev.dravetix.fabric.bot.mixin;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.renderer.texture.SkinTextureDownloader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(SkinTextureDownloader.class)
public interface SkinProcessingInvoker {
    /**
     * Mixin supplies the real call to the target. The body only runs if the mixin was not applied.
     */
    @Invoker("processLegacySkin")
    static NativeImage pixel$processLegacySkin(NativeImage image, String description) { throw new AssertionError(); }
}
