/*
 * Cancels getSkin at its head whenever BotClientSkins has a skin for this entry's profile id; the
 * shadowed getProfile gives the mixin access to that id.
 */
package dev.dravetix.fabric.bot.mixin;

import com.mojang.authlib.GameProfile;

import dev.dravetix.fabric.bot.client.BotClientSkins;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.world.entity.player.PlayerSkin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Draws a bot's player-list entry with the skin that BotClientSkins holds for its profile id.
 */
@Mixin(PlayerInfo.class)
public abstract class PlayerInfoMixin {
    @Shadow
    public abstract GameProfile getProfile();

    @Inject(method = "getSkin", at = @At("HEAD"), cancellable = true)
    private void pixel$botSkin(CallbackInfoReturnable<PlayerSkin> info) {
        PlayerSkin skin = BotClientSkins.skin(getProfile().id());
        // A null result means no bot skin is held for this id, so getSkin goes on with its normal
        // lookup.
        if (skin != null) info.setReturnValue(skin);
    }
}
