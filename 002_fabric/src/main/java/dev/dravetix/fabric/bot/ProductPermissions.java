package dev.dravetix.fabric.bot;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.permissions.Permissions;

public final class ProductPermissions {
    private ProductPermissions() {
    }

    /**
     * Game-master sources only: the console, an operator, or the owner of a local world with cheats on.
     */
    public static boolean canManageBot(CommandSourceStack source) {
        return source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }
}
