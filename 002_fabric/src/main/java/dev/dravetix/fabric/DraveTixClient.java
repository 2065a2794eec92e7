/*
 * Sets up the client side of the mod. BotClientSkins is initialised first, then a client-side
 * /pixel command is registered. The bare command and its help branch both print the shared product
 * help text, and the further branches come from BotClientCommands.
 */
package dev.dravetix.fabric;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import dev.dravetix.fabric.bot.client.BotClientCommands;
import dev.dravetix.fabric.bot.client.BotClientSkins;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.network.chat.Component;

public final class DraveTixClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BotClientSkins.initialize();
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> {
            LiteralArgumentBuilder<FabricClientCommandSource> root =
                ClientCommands.literal("pixel")
                    .executes(c -> {
                        c.getSource().sendFeedback(Component.literal(PixelProduct.help()));
                        return 1;
                    })
                    .then(ClientCommands.literal("help").executes(c -> {
                        c.getSource().sendFeedback(Component.literal(PixelProduct.help()));
                        return 1;
                    }))
                    .then(BotClientCommands.commands());
            dispatcher.register(root);
        });
    }
}
