/*
 * Builds the client-side /bot command tree. Bare /bot prints the product help text. The spawn,
 * remove, status and rename <name> subcommands are re-sent to the integrated server as a chat
 * command packet, but only when a singleplayer world is open.
 */
package dev.dravetix.fabric.bot.client;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import dev.dravetix.fabric.PixelProduct;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundChatCommandPacket;

public final class BotClientCommands {
    private BotClientCommands() {}

    public static LiteralArgumentBuilder<FabricClientCommandSource> commands() {
        var root = ClientCommands.literal("bot").executes(c -> {
            c.getSource().sendFeedback(Component.literal(PixelProduct.help()));
            return 1;
        });
        // The loop variable is not captured. Every branch forwards c.getInput(), the whole typed
        // command, so the server parses exactly what the player entered.
        for (String action : new String[]{"spawn", "remove", "status"}) {
            root.then(ClientCommands.literal(action).executes(c -> forward(c.getSource(), c.getInput())));
        }
        // word() accepts one unquoted token, so a name containing spaces fails on the client and
        // is never forwarded.
        root.then(ClientCommands.literal("rename").then(ClientCommands.argument("name", StringArgumentType.word())
                .executes(c -> forward(c.getSource(), c.getInput()))));
        return root;
    }

    private static int forward(FabricClientCommandSource source, String command) {
        Minecraft client = source.getClient();
        // Both checks are needed: there must be a local integrated server and an open connection
        // to send the packet on. Returning 0 tells Brigadier the command failed.
        if (client.getSingleplayerServer() == null || client.getConnection() == null) {
            source.sendError(Component.literal("Pixel Intelligence v0.1 requires your local singleplayer world."));
            return 0;
        }
        client.getConnection().send(new ServerboundChatCommandPacket(command));
        return 1;
    }
}
