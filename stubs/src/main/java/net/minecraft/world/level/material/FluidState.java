// Stand-in for Minecraft 26.1.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {}
