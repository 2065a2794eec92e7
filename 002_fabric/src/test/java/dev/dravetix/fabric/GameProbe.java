/*
 * Answers Game.probe questions inside the started game. texture reports whether the client holds a
 * texture for the pixlo bot skin. Every other question runs against the manager's current bot,
 * giving its controller or a live check of whether its body is removed, and any other word is sent
 * to the bot's owner as a skin name in a BotSkinPayload.
 */
package dev.dravetix.fabric;

import dev.dravetix.fabric.bot.BotManager;
import dev.dravetix.fabric.bot.BotSkinPayload;
import dev.dravetix.fabric.bot.PixelBotFoundation;

import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;

/** Loaded through the game's class loader, so it sees the started game's own objects. */
public final class GameProbe implements Function<String, Object> {
    @Override
    public Object apply(String what) {
        Minecraft client = Minecraft.getInstance();
        if (what.equals("texture")) {
            return client.getTextureManager().getTexture(Identifier.fromNamespaceAndPath("dravetix", "bot_skin/pixlo")) != null;
        }
        MinecraftServer server = client.getSingleplayerServer();
        // The server is the executor, so the lookup runs on its thread, and join blocks the caller
        // until it finishes.
        return CompletableFuture.supplyAsync(() -> {
            BotManager.Entry bot = PixelBotFoundation.manager(server).current();
            return switch (what) {
                case "controller" -> bot.controller();
                case "removed" -> (BooleanSupplier) bot.body()::isRemoved;
                default -> {
                    ServerPlayNetworking.send(server.getPlayerList().getPlayer(bot.owner()),
                        new BotSkinPayload(bot.definition().id(), what, false, false));
                    yield null;
                }
            };
        }, server).join();
    }
}
