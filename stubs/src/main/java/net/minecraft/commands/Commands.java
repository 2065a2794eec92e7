// Stand-in for Minecraft 26.1.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Locale;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

/**
 * Only tp, kill and stop are registered here before the Fabric callbacks run, whereas the real
 * class registers the full vanilla command set.
 */
public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands(CommandSelection selection, CommandBuildContext context) {
        dispatcher.register(literal("tp").requires(Commands::gamemaster)
            .then(argument("x", StringArgumentType.word()).then(argument("y", StringArgumentType.word())
                .then(argument("z", StringArgumentType.word()).executes(c -> {
                    ServerPlayer player = c.getSource().getPlayerOrException();
                    player.setPos(coordinate(c, "x"), coordinate(c, "y"), coordinate(c, "z"));
                    c.getSource().sendSuccess(() -> Component.literal(String.format(Locale.ROOT, "Teleported %s to %f, %f, %f",
                        player.getGameProfile().name(), player.getX(), player.getY(), player.getZ())), true);
                    return 1;
                })))));
        dispatcher.register(literal("kill").requires(Commands::gamemaster)
            .then(argument("target", StringArgumentType.word()).executes(c -> {
                ServerPlayer target = c.getSource().getServer().getPlayerList()
                    .getPlayerByName(StringArgumentType.getString(c, "target"));
                if (target == null) {
                    c.getSource().sendFailure(Component.literal("No entity was found"));
                    return 0;
                }
                target.kill();
                c.getSource().sendSuccess(() -> Component.literal("Killed " + target.getGameProfile().name()), true);
                return 1;
            })));
        dispatcher.register(literal("stop").requires(Commands::gamemaster).executes(c -> {
            c.getSource().sendSuccess(() -> Component.literal("Stopping the server"), true);
            c.getSource().getServer().halt(false);
            return 1;
        }));
        CommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(dispatcher, context, selection));
    }

    private static boolean gamemaster(CommandSourceStack source) {
        return source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }

    private static double coordinate(CommandContext<CommandSourceStack> c, String name) {
        return Double.parseDouble(StringArgumentType.getString(c, name));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public void performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException error) {
            source.sendFailure(Component.literal(error.getRawMessage().getString()));
            if (error.getInput() != null) source.sendFailure(Component.literal(error.getContext()));
        } catch (RuntimeException error) {
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }

    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }
}
