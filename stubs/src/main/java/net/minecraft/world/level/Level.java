// Stand-in for Minecraft 26.1.
package net.minecraft.world.level;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD =
        new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "overworld"));

    /**
     * Always overworld, unlike Minecraft's per-level dimension.
     */
    public ResourceKey<Level> dimension() {
        return OVERWORLD;
    }
}
