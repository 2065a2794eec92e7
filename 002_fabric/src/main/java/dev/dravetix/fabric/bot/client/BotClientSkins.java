/*
 * Resolves client-side skins for bots that the server announces. Received payloads fill PROFILES
 * by entity UUID. skin() looks up a profile and lazily builds a PlayerSkin, which is cached by
 * skin name and slim flag so bots sharing a skin share one texture. Loading reads a bundled PNG,
 * passes it through vanilla legacy-skin processing, and registers it as a dynamic texture whose id
 * is tracked. Disconnects and resource reloads release those textures and empty the caches; a
 * disconnect also forgets every profile.
 */
package dev.dravetix.fabric.bot.client;

import com.mojang.blaze3d.platform.NativeImage;

import dev.dravetix.fabric.bot.BotSkinPayload;
import dev.dravetix.fabric.bot.mixin.SkinProcessingInvoker;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

import org.slf4j.LoggerFactory;

public final class BotClientSkins {
    /**
     * Keyed by entity UUID. A payload marked removed deletes its entry instead of storing it.
     */
    private static final Map<UUID, BotSkinPayload> PROFILES = new HashMap<>();
    /**
     * The key is the skin name, a colon, then the slim flag. For example, skin "knight" with slim
     * set gives "knight:true", so the same image can be cached under both models.
     */
    private static final Map<String, PlayerSkin> SKINS = new HashMap<>();
    /**
     * Holds the ids registered with the TextureManager so that clearTextures can release exactly
     * those.
     */
    private static final Set<Identifier> TEXTURES = new HashSet<>();

    private BotClientSkins() {}

    public static void initialize() {
        ClientPlayNetworking.registerGlobalReceiver(BotSkinPayload.TYPE, (payload, context) -> {
            if (payload.removed()) PROFILES.remove(payload.id());
            else PROFILES.put(payload.id(), payload);
        });
        // The cleanup is scheduled on the client thread through client.execute because it releases
        // textures in the TextureManager.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> client.execute(() -> {
            PROFILES.clear();
            clearTextures();
        }));
        // After a resource reload, cached skins may refer to stale images. They are released here
        // and rebuilt lazily on the next skin() call.
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
            @Override
            public Identifier getFabricId() {
                return Identifier.fromNamespaceAndPath("dravetix", "bot_skins");
            }

            @Override
            public void onResourceManagerReload(ResourceManager manager) {
                clearTextures();
            }
        });
    }

    /**
     * Returns null for a UUID with no profile. A failed load still caches the default skin under
     * its key, so a broken skin is not retried until the caches are cleared.
     */
    public static PlayerSkin skin(UUID id) {
        BotSkinPayload profile = PROFILES.get(id);
        if (profile == null) return null;
        return SKINS.computeIfAbsent(profile.skin() + ':' + profile.slim(), ignored -> load(profile));
    }

    private static PlayerSkin load(BotSkinPayload profile) {
        Minecraft client = Minecraft.getInstance();
        Identifier resource = Identifier.fromNamespaceAndPath("dravetix",
                "textures/entity/" + profile.skin() + ".png");
        // The texture is registered under a separate bot_skin/ id. The PlayerSkin below carries
        // both the resource id and this dynamic id.
        Identifier dynamic = Identifier.fromNamespaceAndPath("dravetix", "bot_skin/" + profile.skin());
        try (InputStream stream = client.getResourceManager().open(resource)) {
            NativeImage raw = NativeImage.read(stream);
            // The height is read from the raw image before processing. A 32-pixel-high skin always
            // gets the wide model, even when the profile asks for slim.
            boolean legacy = raw.getHeight() == 32;
            NativeImage fixed = SkinProcessingInvoker.pixel$processLegacySkin(raw, resource.toString());
            client.getTextureManager().register(dynamic, new DynamicTexture(resource::toString, fixed));
            TEXTURES.add(dynamic);
            // Slim is used only when requested and the image is not legacy. For example, slim=true
            // with a 64x32 image yields WIDE.
            return new PlayerSkin(new ClientAsset.ResourceTexture(resource, dynamic), null, null,
                    profile.slim() && !legacy ? PlayerModelType.SLIM : PlayerModelType.WIDE, false);
        } catch (Exception error) {
            LoggerFactory.getLogger("pixel-intelligence")
                    .warn("Bot skin {} unavailable; using default skin: {}", resource, error.toString());
            return DefaultPlayerSkin.getDefaultSkin();
        }
    }

    /**
     * Each tracked texture is released before the id set is emptied. SKINS is cleared too, because
     * its entries point at the textures just released.
     */
    private static void clearTextures() {
        TextureManager textures = Minecraft.getInstance().getTextureManager();
        TEXTURES.forEach(textures::release);
        TEXTURES.clear();
        SKINS.clear();
    }
}
