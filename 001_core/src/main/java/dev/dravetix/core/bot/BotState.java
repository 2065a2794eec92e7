/*
 * Immutable snapshot of one bot: world, entity id, position, body and head yaw, pitch, health and
 * liveness.
 */
package dev.dravetix.core.bot;

import java.util.UUID;

public record BotState(
        UUID id,
        String name,
        String world,
        int entityId,
        double x,
        double y,
        double z,
        float bodyYaw,
        float headYaw,
        float pitch,
        float health,
        boolean alive) {}
