/*
 * Network payload that tells clients which skin a bot UUID uses, or, when removed is true, that
 * the bot's skin should be dropped. It is written as the UUID, a skin string capped at 64
 * characters, the slim flag and the removed flag, and decoded in the same order.
 */
package dev.dravetix.fabric.bot;

import dev.dravetix.core.bot.BotDefinition;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record BotSkinPayload(UUID id, String skin, boolean slim, boolean removed)
    implements CustomPacketPayload {
    /**
     * ServerPlayNetworking.canSend checks this type, so only clients that registered the
     * dravetix:bot_skin channel receive these payloads.
     */
    public static final CustomPacketPayload.Type<BotSkinPayload> TYPE =
        new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("dravetix", "bot_skin"));

    public static final StreamCodec<RegistryFriendlyByteBuf, BotSkinPayload> CODEC =
        new StreamCodec<>() {
            @Override
            public BotSkinPayload decode(RegistryFriendlyByteBuf buf) {
                UUID id = buf.readUUID();
                String skin = buf.readUtf(64);
                // Decoding rejects any skin name outside lowercase letters, digits, underscore and
                // hyphen, so "pixlo" passes while "Pixlo" throws and the packet fails.
                if (!skin.matches("[a-z0-9_-]+")) throw new IllegalArgumentException("Invalid skin resource name");
                return new BotSkinPayload(id, skin, buf.readBoolean(), buf.readBoolean());
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buf, BotSkinPayload value) {
                buf.writeUUID(value.id());
                buf.writeUtf(value.skin(), 64);
                buf.writeBoolean(value.slim());
                buf.writeBoolean(value.removed());
            }
        };

    public static BotSkinPayload of(BotDefinition definition, boolean removed) {
        return new BotSkinPayload(definition.id(), definition.skin(), definition.slim(), removed);
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
