// Stand-in for Minecraft 26.1.
package net.minecraft.server.permissions;

@FunctionalInterface
public interface PermissionSet {
    boolean hasPermission(Permission permission);

    static PermissionSet of(PermissionLevel level) {
        return permission -> permission instanceof Permission.HasCommandLevel needed
            && needed.level().compareTo(level) <= 0;
    }
}
