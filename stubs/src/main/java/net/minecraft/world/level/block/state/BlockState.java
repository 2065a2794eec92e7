// Stand-in for Minecraft 26.1.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;

public record BlockState(boolean solid) {
    /**
     * Ignores all arguments, unlike Minecraft.
     */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        return solid;
    }
}
