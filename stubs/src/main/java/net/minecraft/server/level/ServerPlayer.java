// Stand-in for Minecraft 26.1.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;

/** Folds LivingEntity and Player in: health, head and body rotation, the profile. */
public class ServerPlayer extends Entity {
    private final MinecraftServer server;
    private final GameProfile profile;
    public ServerGamePacketListenerImpl connection;
    public float yBodyRot;
    private float yHeadRot;
    private float health = 20f;
    private float absorption;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation information) {
        super(level);
        this.server = server;
        this.profile = profile;
        this.uuid = profile.id();
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public void doTick() {
    }

    public boolean shouldBeSaved() {
        return true;
    }

    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        // Only health is copied, and only when keepEverything is true; the real method carries
        // much more, such as inventory and experience.
        if (keepEverything) health = that.health;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0;
    }

    /**
     * No damage is dealt and no death handling runs, unlike the real kill; the player stays in the
     * list and only stops counting as alive.
     */
    public void kill() {
        health = 0;
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return 20f;
    }

    public float getAbsorptionAmount() {
        return absorption;
    }

    public void setAbsorptionAmount(float amount) {
        absorption = amount;
    }

    public float getYHeadRot() {
        return yHeadRot;
    }

    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    public void sendSystemMessage(Component message) {
        if (connection != null) connection.send(new ClientboundSystemChatPacket(message, false));
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, server.getProfilePermissions(profile));
    }
}
