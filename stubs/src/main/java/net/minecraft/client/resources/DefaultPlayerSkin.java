// Stand-in for Minecraft 26.1.
package net.minecraft.client.resources;

import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

/**
 * Only Steve; the game also picks one of several default skins by player UUID.
 */
public final class DefaultPlayerSkin {
    private static final PlayerSkin STEVE = new PlayerSkin(new ClientAsset.ResourceTexture(
        Identifier.fromNamespaceAndPath("minecraft", "entity/player/wide/steve"),
        Identifier.fromNamespaceAndPath("minecraft", "textures/entity/player/wide/steve.png")),
        null, null, PlayerModelType.WIDE, true);

    private DefaultPlayerSkin() {}

    public static PlayerSkin getDefaultSkin() {
        return STEVE;
    }
}
