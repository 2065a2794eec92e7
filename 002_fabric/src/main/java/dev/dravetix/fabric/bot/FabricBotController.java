/*
 * Runs bot actions on the server thread for callers on any thread and hands results back as
 * CompletionStages. Each request goes through onServer, which tracks its future in a concurrent
 * set so that invalidate can fail every outstanding request at once. After invalidation, every new
 * request fails immediately. snapshot copies the body's identity, position, rotations and health
 * into a BotState.
 */
package dev.dravetix.fabric.bot;

import dev.dravetix.core.bot.BotController;
import dev.dravetix.core.bot.BotState;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;

public final class FabricBotController implements BotController {
    private final BotPlayer player;
    private volatile boolean active = true;
    private final Set<CompletableFuture<?>> pending = ConcurrentHashMap.newKeySet();

    FabricBotController(BotPlayer player) {
        this.player = player;
    }

    void invalidate() {
        active = false;
        // Each completion fires the whenComplete hook, which removes that future from the set
        // during this iteration; the concurrent key set tolerates this, and clear then drops
        // anything left.
        pending.forEach(future -> future.completeExceptionally(new IllegalStateException("Bot was removed.")));
        pending.clear();
    }

    private <T> CompletionStage<T> onServer(Supplier<T> action) {
        CompletableFuture<T> result = new CompletableFuture<>();
        MinecraftServer server = player.level().getServer();
        if (!active || server.isStopped()) return CompletableFuture.failedFuture(new IllegalStateException("Bot was removed."));
        pending.add(result);
        result.whenComplete((value, failure) -> pending.remove(result));
        // This second check covers the case where invalidate ran between the first check and
        // pending.add and so never saw this future.
        if (!active) {
            result.completeExceptionally(new IllegalStateException("Bot was removed."));
            return result;
        }
        Runnable work = () -> {
            // Skip if the future was already completed, e.g. by invalidate()
            if (result.isDone()) return;
            try {
                if (!active || player.isRemoved()) throw new IllegalStateException("Bot was removed.");
                result.complete(action.get());
            } catch (Exception e) {
                result.completeExceptionally(e);
            }
        };
        try {
            // On the server thread the work runs inline, so the returned future is already
            // complete; from other threads it is queued on the server executor.
            if (server.isSameThread()) work.run();
            else server.execute(work);
        } catch (RuntimeException error) {
            // The executor may reject the task
            result.completeExceptionally(error);
        }
        return result;
    }

    /**
     * Reads the body without a thread check, so callers must be on the server thread, as onServer
     * and the status command are.
     */
    BotState snapshot() {
        return new BotState(
            player.getUUID(),
            player.getGameProfile().name(),
            player.level().dimension().identifier().toString(),
            player.getId(),
            player.getX(),
            player.getY(),
            player.getZ(),
            player.yBodyRot,
            player.getYHeadRot(),
            player.getXRot(),
            player.getHealth(),
            player.isAlive()
        );
    }

    @Override public CompletionStage<BotState> observe() {
        return onServer(this::snapshot);
    }

    @Override public CompletionStage<BotState> lookAt(double x, double y, double z) {
        if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) {
            return CompletableFuture.failedFuture(new IllegalArgumentException("Look target must be finite."));
        }
        return onServer(() -> {
            double dx = x - player.getX();
            double dy = y - player.getEyeY();
            double dz = z - player.getZ();
            // Rotation is skipped when the target is within 1e-6 blocks of the eye, where no
            // direction exists. For example, a target 1 block toward +z gives atan2(1, 0) = 90, so
            // yaw is 0; a target straight above gives pitch -90.
            if (dx * dx + dy * dy + dz * dz > 1.0E-12) {
                float yaw = Mth.wrapDegrees((float) Math.toDegrees(Math.atan2(dz, dx)) - 90f);
                float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.hypot(dx, dz)));
                player.setYRot(yaw);
                player.setXRot(pitch);
                player.setYHeadRot(yaw);
            }
            return snapshot();
        });
    }
}
