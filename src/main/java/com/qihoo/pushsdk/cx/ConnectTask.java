/*
 * Opens a blocking socket channel and hands it to the client's connection; on any failure the
 * channel is closed, and the client is told through onConnected(null).
 */
package com.qihoo.pushsdk.cx;

import com.qihoo.pushsdk.utils.LogUtils;

import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

/** Opens the socket to the push server and starts the connection on it. */
final class ConnectTask implements Runnable {

    final PushClient client;
    final InetSocketAddress address;

    ConnectTask(PushClient client, InetSocketAddress address) {
        this.client = client;
        this.address = address;
    }

    @Override
    public void run() {
        SocketChannel channel = null;
        try {
            channel = SocketChannel.open(address);
            // Starting the connection is inside the same try, so a failure there also closes the
            // channel.
            client.mConnection.start(channel);
        } catch (Exception e) {
            LogUtils.d(PushClient.TAG, "connect " + address + ": " + e);
            if (channel != null) {
                try {
                    channel.close();
                } catch (Exception ignored) {
                }
            }
            channel = null;
        }
        // onConnected runs once on every path: with the open channel on success, with null on
        // failure.
        client.onConnected(channel);
    }
}
