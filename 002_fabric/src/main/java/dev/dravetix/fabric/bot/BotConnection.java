/*
 * Acts as the network connection for a bot player: everything the server tries to send, flush or
 * configure is accepted and dropped, so the player machinery runs with no real client behind it.
 * It reports itself as an in-memory, already established connection. It stays connected until
 * either disconnect overload clears its single flag, after which isConnected returns false.
 */
package dev.dravetix.fabric.bot;

import io.netty.channel.ChannelFutureListener;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import net.minecraft.network.Connection;
import net.minecraft.network.DisconnectionDetails;
import net.minecraft.network.PacketListener;
import net.minecraft.network.ProtocolInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;

public final class BotConnection extends Connection {
    private boolean connected = true;

    public BotConnection() {
        // SERVERBOUND is the flow of a server-side connection, which receives packets from a
        // client.
        super(PacketFlow.SERVERBOUND);
    }

    @Override
    public <T extends PacketListener> void setupInboundProtocol(ProtocolInfo<T> protocol, T listener) {
    }

    @Override
    public void setupOutboundProtocol(ProtocolInfo<?> protocol) {
    }

    @Override
    public void send(Packet<?> packet) {
    }

    @Override
    public void send(Packet<?> packet, ChannelFutureListener listener) {
    }

    @Override
    public void send(Packet<?> packet, ChannelFutureListener listener, boolean flush) {
    }

    @Override
    public void flushChannel() {
    }

    @Override
    public void setReadOnly() {
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    @Override
    public boolean isMemoryConnection() {
        return true;
    }

    @Override
    public SocketAddress getRemoteAddress() {
        // Returns a new loopback address with port 0 on each call rather than null.
        return new InetSocketAddress("127.0.0.1", 0);
    }

    @Override
    public void disconnect(Component reason) {
        connected = false;
    }

    @Override
    public void disconnect(DisconnectionDetails reason) {
        connected = false;
    }
}
