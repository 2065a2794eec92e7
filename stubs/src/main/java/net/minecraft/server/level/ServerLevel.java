// Stand-in for Minecraft 26.1.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

/** A flat overworld: solid below y=64, air from there up, inside the build height -64 to 319. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final WorldBorder border = new WorldBorder();
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean hasChunkAt(BlockPos pos) {
        return pos.getY() >= -64 && pos.getY() < 320;
    }

    public WorldBorder getWorldBorder() {
        return border;
    }

    public BlockState getBlockState(BlockPos pos) {
        return new BlockState(pos.getY() < 64 && pos.getY() >= -64);
    }

    public FluidState getFluidState(BlockPos pos) {
        return new FluidState(true);
    }

    public boolean noCollision(Entity entity) {
        AABB box = entity.getBoundingBox();
        // Only the block under the box's lowest corner is tested, where the real level checks
        // every block the box overlaps: feet at y 64.0 land on air (clear), at 63.9 on block 63
        // (solid).
        return !getBlockState(BlockPos.containing(box.minX(), box.minY(), box.minZ())).solid();
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        // Only online players in this level are searched, where the real level returns entities of
        // any kind.
        return server.getPlayerList().getPlayers().stream()
            .filter(p -> p != except && p.level() == this && !p.isRemoved())
            .filter(p -> p.getBoundingBox().intersects(box) && predicate.test(p))
            .map(Entity.class::cast).toList();
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }
}
