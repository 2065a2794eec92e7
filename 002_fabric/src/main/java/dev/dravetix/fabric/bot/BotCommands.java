/*
 * Builds the server-side /pixel command tree and maps each bot subcommand onto the server's
 * BotManager, turning its results into chat feedback. Help is open to everyone, while the bot
 * branch is gated by ProductPermissions.canManageBot. Every handler fetches the manager afresh
 * through PixelBotFoundation for the command's server. Successes go through reply and return 1,
 * while caught IllegalArgumentException messages are sent as failures and return 0.
 */
package dev.dravetix.fabric.bot;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import dev.dravetix.core.bot.BotState;
import dev.dravetix.fabric.PixelProduct;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public final class BotCommands {
    private BotCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // /pixel
        //   help
        //   bot
        //     spawn
        //     remove
        //     rename <name>
        //     status
        dispatcher.register(
            Commands.literal("pixel")
                .executes(c -> reply(c, PixelProduct.help()))
                .then(Commands.literal("help").executes(c -> reply(c, PixelProduct.help())))
                .then(Commands.literal("bot")
                    .requires(ProductPermissions::canManageBot)
                    .executes(c -> reply(c, PixelProduct.help()))
                    .then(Commands.literal("spawn").executes(c -> {
                        // BotManager.spawn would silently return an existing bot, so this check is
                        // what tells the user that only one bot is allowed.
                        BotManager.Entry active = manager(c).current();
                        if (active != null) {
                            return reply(c, active.definition().name()
                                + " is already active. Only one bot is supported.");
                        }
                        try {
                            // getPlayerOrException fails for non-player sources such as the
                            // console, and Brigadier reports that error itself;
                            // IllegalArgumentException comes from a name or id clash or from no
                            // standing spot being found.
                            BotManager.Entry entry = manager(c).spawn(c.getSource().getPlayerOrException());
                            return reply(c, entry.definition().name() + " spawned.");
                        } catch (IllegalArgumentException error) {
                            c.getSource().sendFailure(Component.literal(error.getMessage()));
                            return 0;
                        }
                    }))
                    .then(Commands.literal("remove").executes(c -> {
                        BotManager.Entry active = manager(c).current();
                        if (active == null) return reply(c, "No active Pixel Intelligence bot.");
                        // The entry is captured before removal so its name is still available for
                        // the reply.
                        manager(c).remove(active.definition().id());
                        return reply(c, active.definition().name() + " removed.");
                    }))
                    .then(Commands.literal("rename")
                        .then(Commands.argument("name", StringArgumentType.word()).executes(c -> {
                            // Gives a normal reply rather than a failure when no bot exists;
                            // rename itself would throw the same text.
                            if (manager(c).current() == null) {
                                return reply(c, "No active bot. Use /pixel bot spawn first.");
                            }
                            try {
                                BotManager.Entry entry =
                                    manager(c).rename(StringArgumentType.getString(c, "name"));
                                return reply(c, "Bot renamed to " + entry.definition().name() + ".");
                            } catch (IllegalArgumentException error) {
                                c.getSource().sendFailure(Component.literal(error.getMessage()));
                                return 0;
                            }
                        })))
                    .then(Commands.literal("status").executes(c -> {
                        BotManager.Entry entry = manager(c).current();
                        if (entry == null) return reply(c, "Pixel Intelligence bot: inactive.");
                        BotState state = entry.controller().snapshot();
                        // Locale.ROOT keeps a dot as the decimal separator whatever the server
                        // locale, so x = 12.345 prints as 12.3. Max health is read from the body
                        // because the snapshot carries only current health.
                        return reply(c, String.format(Locale.ROOT,
                            "%s | active\nID: %s\nPosition: %.1f, %.1f, %.1f\nDimension: %s | Health: %.1f/%.1f",
                            entry.definition().name(), state.id(), state.x(), state.y(), state.z(),
                            state.world(), state.health(), entry.body().getMaxHealth()));
                    }))
                )
        );
    }

    private static BotManager manager(CommandContext<CommandSourceStack> c) {
        return PixelBotFoundation.manager(c.getSource().getServer());
    }

    /**
     * The false argument keeps the reply from being broadcast to other operators.
     */
    private static int reply(CommandContext<CommandSourceStack> c, String text) {
        c.getSource().sendSuccess(() -> Component.literal(text), false);
        return 1;
    }
}
