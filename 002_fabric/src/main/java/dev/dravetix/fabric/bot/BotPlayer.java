/*
 * A server player whose game profile carries the bot definition's UUID and name, built from
 * default client options with several fields overridden. It runs its own player tick and reports
 * that it should not be saved.
 */
package dev.dravetix.fabric.bot;

import com.mojang.authlib.GameProfile;

import dev.dravetix.core.bot.BotDefinition;

import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class BotPlayer extends ServerPlayer {
    public BotPlayer(ServerLevel level, BotDefinition definition) {
        super(level.getServer(), level, new GameProfile(definition.id(), definition.name()), options());
    }

    private static ClientInformation options() {
        ClientInformation base = ClientInformation.createDefault();
        return new ClientInformation(base.language(), 2, base.chatVisibility(), base.chatColors(),
            127, base.mainHand(), false, true, base.particleStatus());
    }

    @Override
    public void tick() {
        super.tick();
        // doTick runs right after the base tick, and the chunk source is then told the new
        // position so chunk tracking follows the bot.
        doTick();
        level().getChunkSource().move(this);
    }

    @Override
    public boolean shouldBeSaved() {
        return false;
    }
}
