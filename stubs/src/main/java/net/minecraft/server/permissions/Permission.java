// Stand-in for Minecraft 26.1.
package net.minecraft.server.permissions;

public interface Permission {
    record HasCommandLevel(PermissionLevel level) implements Permission {}
}
