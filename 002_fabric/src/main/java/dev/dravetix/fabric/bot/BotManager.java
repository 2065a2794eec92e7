/*
 * Keeps the registry of bots for one server and drives their life cycle. It spawns a body next to
 * its owner, renames a bot by swapping in a fresh body, removes bots, and on each tick prunes bots
 * whose owner or body is no longer valid. Each Entry ties a bot's definition to its owner, the
 * owner's world at spawn time, the player body, its controller and its connection. Skin payloads
 * go to capable non-bot players whenever a bot joins or leaves.
 */
package dev.dravetix.fabric.bot;

import dev.dravetix.core.bot.BotDefinition;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.world.entity.Entity;

public final class BotManager {
    private final MinecraftServer server;

    public record Entry(
        BotDefinition definition,
        UUID owner,
        ServerLevel ownerWorld,
        BotPlayer body,
        FabricBotController controller,
        BotConnection transport
    ) {}

    /**
     * Keyed by bot UUID, with insertion order deciding what current returns. Because spawn returns
     * any existing bot and rename removes before it registers, the map holds at most one entry.
     */
    private final Map<UUID, Entry> bots = new LinkedHashMap<>();

    public BotManager(MinecraftServer server) {
        this.server = server;
    }

    /**
     * The map and the player list have no locking, so every public method first checks that it
     * runs on the server thread.
     */
    private void requireThread() {
        if (!server.isSameThread()) throw new IllegalStateException("Bot registry must run on the server thread.");
    }

    public List<Entry> entries() {
        requireThread();
        return List.copyOf(bots.values());
    }

    public Entry current() {
        requireThread();
        return bots.values().stream().findFirst().orElse(null);
    }

    public Entry find(String name) {
        requireThread();
        return bots.values().stream()
            .filter(e -> e.definition().name().equalsIgnoreCase(name)
                || e.definition().id().toString().equalsIgnoreCase(name))
            .findFirst().orElse(null);
    }

    public Entry spawn(ServerPlayer owner) {
        requireThread();
        Entry existing = current();
        if (existing != null) return existing;
        BotDefinition definition = BotDefinition.named("Pixlo", "pixlo", false);
        if (server.getPlayerList().getPlayer(definition.id()) != null
            || server.getPlayerList().getPlayerByName(definition.name()) != null
            || find(definition.name()) != null) {
            throw new IllegalArgumentException("A player or bot with this name/ID already exists.");
        }
        BotPlayer body = new BotPlayer(owner.level(), definition);
        placeNear(body, owner);
        BotConnection transport = new BotConnection();
        FabricBotController controller = new FabricBotController(body);
        Entry entry = new Entry(definition, owner.getUUID(), owner.level(), body, controller, transport);
        // All three yaw values get the owner's heading plus 180 degrees so body and head agree;
        // for example, an owner at yaw 30 gives a bot at 210.
        body.setYHeadRot(owner.getYRot() + 180f);
        body.setYRot(owner.getYRot() + 180f);
        body.setYBodyRot(owner.getYRot() + 180f);
        return register(entry);
    }

    private Entry register(Entry entry) {
        BotDefinition definition = entry.definition();
        BotPlayer body = entry.body();
        BotConnection transport = entry.transport();
        try {
            // The skin payload goes out before placeNewPlayer, and the entry is stored only after
            // placement succeeds.
            broadcast(BotSkinPayload.of(definition, false));
            server.getPlayerList().placeNewPlayer(transport, body,
                CommonListenerCookie.createInitial(body.getGameProfile(), false));
            bots.put(definition.id(), entry);
            return entry;
        } catch (RuntimeException error) {
            // Rollback: fail pending controller work, drop any map entry, and take the body out of
            // the player list only if the list holds this exact body, otherwise discard the entity
            // if it still exists. Then close the connection and tell clients to drop the skin
            // before rethrowing.
            entry.controller().invalidate();
            bots.remove(definition.id());
            if (server.getPlayerList().getPlayer(definition.id()) == body) {
                server.getPlayerList().remove(body);
            } else if (!body.isRemoved()) {
                body.discard();
            }
            transport.disconnect(Component.literal("Bot spawn failed"));
            broadcast(BotSkinPayload.of(definition, true));
            throw error;
        }
    }

    public Entry rename(String name) {
        requireThread();
        Entry old = current();
        if (old == null) throw new IllegalArgumentException("No active bot. Use /pixel bot spawn first.");
        BotDefinition definition = new BotDefinition(old.definition().id(), name, "pixlo", false);
        // The collision check runs before the same-name shortcut, but the bot's own body is
        // allowed to match.
        ServerPlayer collision = server.getPlayerList().getPlayerByName(name);
        if (collision != null && collision != old.body()) {
            throw new IllegalArgumentException("That name is already used by a player.");
        }
        // Renaming to the exact current name, compared case-sensitively, returns the existing
        // entry without building a new body.
        if (name.equals(old.definition().name())) return old;
        // The name lives in the game profile given at construction, so a new body with the same
        // UUID is built. The old body's state, position, rotations, motion, absorption, fire
        // ticks, ground flag and fall distance are then copied onto it.
        BotPlayer body = new BotPlayer(old.body().level(), definition);
        BotConnection transport = new BotConnection();
        body.connection = new BotPacketListener(server, transport, body,
            CommonListenerCookie.createInitial(body.getGameProfile(), false));
        body.restoreFrom(old.body(), true);
        body.setPos(old.body().position());
        body.setYRot(old.body().getYRot());
        body.setXRot(old.body().getXRot());
        body.setYHeadRot(old.body().getYHeadRot());
        body.setYBodyRot(old.body().yBodyRot);
        body.setDeltaMovement(old.body().getDeltaMovement());
        body.setAbsorptionAmount(old.body().getAbsorptionAmount());
        body.setRemainingFireTicks(old.body().getRemainingFireTicks());
        body.setOnGround(old.body().onGround());
        body.fallDistance = old.body().fallDistance;
        Entry replacement = new Entry(definition, old.owner(), old.ownerWorld(), body,
            new FabricBotController(body), transport);
        // The old bot is removed before the replacement registers because both share one UUID; if
        // register then throws, no bot remains.
        remove(old.definition().id());
        return register(replacement);
    }

    private static void placeNear(BotPlayer bot, ServerPlayer owner) {
        ServerLevel level = owner.level();
        BlockPos origin = owner.blockPosition();
        // Searches square rings of Chebyshev radius 2, 3 and 4 around the owner, from two blocks
        // above down to three below. Rings of 16, 24 and 32 cells times 6 heights give at most 432
        // candidates, tried in that order.
        for (int radius = 2; radius <= 4; radius++) {
            for (int dy = 2; dy >= -3; dy--) {
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) continue;
                        BlockPos feet = origin.offset(dx, dy, dz);
                        // A candidate needs a loaded chunk, a position inside the world border, a
                        // sturdy top face on the block below, and no fluid at the feet or head
                        // block.
                        if (!level.hasChunkAt(feet)
                            || !level.getWorldBorder().isWithinBounds(feet)
                            || !level.getBlockState(feet.below()).isFaceSturdy(level, feet.below(), Direction.UP)
                            || !level.getFluidState(feet).isEmpty()
                            || !level.getFluidState(feet.above()).isEmpty()) continue;
                        // The body is moved to the block centre so its bounding box can be tested
                        // against blocks and against overlapping living entities.
                        bot.setPos(feet.getX() + .5, feet.getY(), feet.getZ() + .5);
                        if (level.noCollision(bot)
                            && level.getEntities(bot, bot.getBoundingBox(), Entity::isAlive).isEmpty()) {
                            bot.setOnGround(true);
                            return;
                        }
                    }
                }
            }
        }
        throw new IllegalArgumentException("No free, solid standing position nearby. Move to open ground and retry.");
    }

    public boolean remove(UUID id) {
        requireThread();
        Entry entry = bots.remove(id);
        if (entry == null) return false;
        entry.controller().invalidate();
        // Same order as the failed-spawn rollback: the controller goes first so waiting futures
        // fail, then the player list, the connection and the client skins.
        server.getPlayerList().remove(entry.body());
        entry.transport().disconnect(Component.literal("Bot removed"));
        broadcast(BotSkinPayload.of(entry.definition(), true));
        return true;
    }

    public void clear() {
        requireThread();
        for (UUID id : List.copyOf(bots.keySet())) remove(id);
    }

    public void tick() {
        requireThread();
        for (Entry entry : List.copyOf(bots.values())) {
            ServerPlayer owner = server.getPlayerList().getPlayer(entry.owner());
            // A bot is dropped when its owner is offline or in a world other than the one at
            // spawn, when the body left that world, was removed or died, or when the player list
            // no longer maps the bot's UUID to this body.
            if (owner == null || owner.level() != entry.ownerWorld()
                || entry.body().level() != entry.ownerWorld()
                || entry.body().isRemoved()
                || !entry.body().isAlive()
                || server.getPlayerList().getPlayer(entry.definition().id()) != entry.body()) {
                remove(entry.definition().id());
            }
        }
    }

    public void syncSkins(ServerPlayer viewer) {
        requireThread();
        if (viewer instanceof BotPlayer || !ServerPlayNetworking.canSend(viewer, BotSkinPayload.TYPE)) return;
        for (Entry entry : bots.values()) {
            ServerPlayNetworking.send(viewer, BotSkinPayload.of(entry.definition(), false));
        }
    }

    private void broadcast(BotSkinPayload payload) {
        for (ServerPlayer viewer : server.getPlayerList().getPlayers()) {
            if (!(viewer instanceof BotPlayer)
                && ServerPlayNetworking.canSend(viewer, BotSkinPayload.TYPE)) {
                ServerPlayNetworking.send(viewer, payload);
            }
        }
    }
}
