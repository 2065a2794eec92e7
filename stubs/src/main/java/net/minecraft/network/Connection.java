// Stand-in for Minecraft 26.1.
package net.minecraft.network;

import io.netty.channel.ChannelFutureListener;
import io.netty.channel.local.LocalAddress;

import java.net.SocketAddress;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.Identifier;

/** The integrated game's memory link: sent packets go to the receiver; disconnect tells the listener once. */
public class Connection {
    public Consumer<Packet<?>> receiver = packet -> {};
    public Runnable onDisconnect = () -> {};
    public final Set<Identifier> channels = new HashSet<>();
    private boolean connected = true;

    public Connection(PacketFlow receiving) {
    }

    public <T extends PacketListener> void setupInboundProtocol(ProtocolInfo<T> protocol, T listener) {
    }

    public void setupOutboundProtocol(ProtocolInfo<?> protocol) {
    }

    public void send(Packet<?> packet) {
        send(packet, null);
    }

    public void send(Packet<?> packet, ChannelFutureListener listener) {
        send(packet, listener, true);
    }

    /**
     * The future listener and flush flag are ignored and the packet goes straight to receiver on
     * the caller's thread, with no Netty pipeline as in the real class; once disconnected, packets
     * are dropped silently.
     */
    public void send(Packet<?> packet, ChannelFutureListener listener, boolean flush) {
        if (connected) receiver.accept(packet);
    }

    public void flushChannel() {
    }

    public void setReadOnly() {
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return false;
    }

    public boolean isMemoryConnection() {
        return true;
    }

    public SocketAddress getRemoteAddress() {
        return new LocalAddress("local");
    }

    public void disconnect(Component reason) {
        disconnect(new DisconnectionDetails(reason));
    }

    public void disconnect(DisconnectionDetails details) {
        if (!connected) return;
        connected = false;
        // The callback runs at once on the caller's thread, only for the first disconnect, and the
        // reason is discarded.
        onDisconnect.run();
    }
}
