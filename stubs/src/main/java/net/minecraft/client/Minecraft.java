// Stand-in for Minecraft 26.1.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.game.ServerboundChatCommandPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.PlayerSkin;

/**
 * The client, without rendering: what the player would see in chat is printed. Its thread is the
 * one that creates it; tasks from other threads wait in a queue that each input line drains.
 */
public class Minecraft implements Executor {
    private static Minecraft instance;
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final ResourceManager resourceManager = new ResourceManager() {};
    private final TextureManager textureManager = new TextureManager();
    private final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
    private final GameProfile profile = new GameProfile(
        UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player");
    /**
     * Feedback and errors are printed as plain text; Fabric's client source adds them to the chat
     * screen, errors in red.
     */
    private final FabricClientCommandSource source = new FabricClientCommandSource() {
        @Override
        public void sendFeedback(Component message) {
            System.out.println(message.getString());
        }

        @Override
        public void sendError(Component message) {
            System.out.println(message.getString());
        }

        @Override
        public Minecraft getClient() {
            return Minecraft.this;
        }
    };
    private MinecraftServer server;
    private ClientPacketListener connection;

    public Minecraft() {
        instance = this;
        // Listeners get a null build context, once at construction; Fabric calls them on each
        // world join with a real one.
        ClientCommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(commands, null));
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void openWorld(boolean cheats) {
        server = new MinecraftServer(profile, cheats);
        ServerPlayer player = new ServerPlayer(server, server.overworld(), profile, ClientInformation.createDefault());
        player.setPos(.5, 64, .5);
        ClientPacketListener listener = new ClientPacketListener(this, player);
        Connection link = new Connection(PacketFlow.SERVERBOUND);
        link.receiver = packet -> execute(() -> listener.handle(packet));
        link.channels.addAll(ClientPlayNetworking.channels());
        connection = listener;
        server.submitAndTick(() -> server.getPlayerList().placeNewPlayer(link, player,
            CommonListenerCookie.createInitial(profile, false))).join();
        runTasks();
    }

    public void leaveWorld() {
        if (server == null) return;
        server.halt(true);
        runTasks();
        ClientPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.onPlayDisconnect(connection, this));
        server = null;
        connection = null;
    }

    /** Handles one input line to its end: the server runs it and one tick, then this thread runs what it queued. */
    public void handle(String line) {
        if (line.startsWith("/")) {
            sendCommand(line.substring(1));
        } else if (line.startsWith("console ") && server != null) {
            server.execute(() -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(),
                line.substring(8)));
        } else if (line.equals("players") && connection != null) {
            for (PlayerInfo info : connection.getOnlinePlayers()) {
                PlayerSkin skin = info.getSkin();
                System.out.println(info.getProfile().name() + ": skin " + skin.body().id() + ", model " + skin.model());
            }
        } else if (line.equals("reload")) {
            ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).reload(resourceManager);
            System.out.println("Reloaded resource packs");
        } else if (line.equals("leave")) {
            leaveWorld();
        } else if (!line.isBlank()) {
            System.out.println("Unknown input (see the README): " + line);
        }
        // Time advances one tick per input line, where the game's integrated server ticks on its
        // own about twenty times a second.
        if (server != null && server.isRunning()) server.submitAndTick(() -> {}).join();
        runTasks();
        if (server != null && !server.isRunning()) leaveWorld();
    }

    private void sendCommand(String command) {
        try {
            commands.execute(command, source);
        } catch (CommandSyntaxException error) {
            String message = error.getRawMessage().getString();
            if (connection != null && (message.equals("Unknown command") || message.equals("Incorrect argument for command"))) {
                connection.send(new ServerboundChatCommandPacket(command));
            } else {
                source.sendError(Component.literal(message));
                if (error.getInput() != null) source.sendError(Component.literal(error.getContext()));
            }
        }
    }

    private void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) task.run();
        else tasks.add(task);
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }
}
