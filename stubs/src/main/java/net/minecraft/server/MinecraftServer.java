// Stand-in for Minecraft 26.1.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.PlayerList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The integrated server: its own thread runs queued tasks and fires END_SERVER_TICK 20 times a
 * second. The world's owner has operator rights when cheats are on.
 */
public class MinecraftServer implements Executor {
    private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");
    private final LinkedBlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerLevel overworld = new ServerLevel(this);
    private final GameProfile owner;
    private final boolean cheats;
    private final Thread thread = new Thread(this::run, "Server thread");
    private volatile boolean running = true;
    private volatile boolean stopped;
    private volatile CompletableFuture<Void> nextTick = new CompletableFuture<>();
    private Commands commands;

    public MinecraftServer(GameProfile owner, boolean cheats) {
        this.owner = owner;
        this.cheats = cheats;
        thread.start();
    }

    private void run() {
        commands = new Commands(Commands.CommandSelection.INTEGRATED, null);
        ServerLifecycleEvents.SERVER_STARTING.listeners().forEach(l -> l.onServerStarting(this));
        long next = System.nanoTime();
        while (running) {
            try {
                Runnable task = tasks.poll(next - System.nanoTime(), TimeUnit.NANOSECONDS);
                if (task != null) {
                    task.run();
                } else {
                    next += 50_000_000L;
                    tick();
                }
            } catch (InterruptedException | RuntimeException error) {
                // A failing task or tick is only logged and the loop carries on, where the real
                // server stops with a crash report.
                LOGGER.error("Error on the server thread", error);
            }
        }
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        // Shutdown here saves no world or player data, unlike the real server.
        ServerLifecycleEvents.SERVER_STOPPING.listeners().forEach(l -> l.onServerStopping(this));
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            player.connection.connection.disconnect(Component.literal("Server closed"));
        }
        stopped = true;
        ServerLifecycleEvents.SERVER_STOPPED.listeners().forEach(l -> l.onServerStopped(this));
        nextTick.complete(null);
    }

    private void tick() {
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            player.connection.tick();
            player.tick();
        }
        ServerTickEvents.END_SERVER_TICK.listeners().forEach(l -> l.onEndTick(this));
        CompletableFuture<Void> done = nextTick;
        nextTick = new CompletableFuture<>();
        done.complete(null);
    }

    /** Runs the task on the server thread; the result completes when the tick after it has ended. */
    public CompletableFuture<Void> submitAndTick(Runnable task) {
        return CompletableFuture.runAsync(task, this).thenCompose(ignored -> nextTick);
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public boolean isSameThread() {
        return Thread.currentThread() == thread;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void halt(boolean waitForShutdown) {
        running = false;
        tasks.add(() -> {});
        if (waitForShutdown && !isSameThread()) {
            try {
                thread.join();
            } catch (InterruptedException error) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    public PermissionSet getProfilePermissions(GameProfile profile) {
        // No operator list is consulted, unlike the real server.
        return PermissionSet.of(cheats && profile.equals(owner) ? PermissionLevel.OWNERS : PermissionLevel.ALL);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, PermissionSet.of(PermissionLevel.OWNERS));
    }
}
