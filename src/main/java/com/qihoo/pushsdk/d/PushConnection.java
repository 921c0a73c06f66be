/*
 * Wraps one socket channel to the push server. start launches a daemon thread that decodes
 * messages from the channel's blocking stream and passes each one to the ConnectionListener, while
 * send encodes and writes a message. The shared closed flag ends the read loop. close sets that
 * flag and clears the awaited acks kept by the ResponseTimeOutEventManager base.
 */
package com.qihoo.pushsdk.d;

import com.qihoo.pushsdk.a.ResponseTimeOutEventManager;
import com.qihoo.pushsdk.c.ConnectionListener;
import com.qihoo.pushsdk.c.MessageCodec;
import com.qihoo.pushsdk.message.PushMessage;
import com.qihoo.pushsdk.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;

/**
 * One connection to the push server: a thread reads its messages and hands them to the
 * listener; send writes one. It also keeps the acks awaited on it.
 */
public class PushConnection extends ResponseTimeOutEventManager {

    private final ConnectionListener listener;
    private final MessageCodec codec;
    /**
     * Volatile because close sets it on one thread while the reader thread reads it.
     */
    private volatile boolean closed;
    private Thread reader;

    public PushConnection(ConnectionListener listener, MessageCodec codec) {
        this.listener = listener;
        this.codec = codec;
    }

    /** Starts reading from channel (in blocking mode). */
    public void start(final SocketChannel channel) throws IOException {
        // Blocking mode is needed because a stream from Channels.newInputStream throws
        // IllegalBlockingModeException when it reads a non-blocking channel.
        channel.configureBlocking(true);
        final InputStream in = Channels.newInputStream(channel);
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PushMessage message;
                    // The loop ends after close, when decode returns null, or on an IOException.
                    while (!closed && (message = codec.decode(in)) != null) {
                        listener.onMessage(message);
                    }
                } catch (IOException e) {
                    LogUtils.d("PushConnection", "read: " + e);
                }
                // onClosed is skipped when close already set the flag, so only a loop that ends by
                // itself reports it.
                if (!closed) {
                    closed = true;
                    listener.onClosed();
                }
            }
        }, "push-read");
        reader.setDaemon(true);
        reader.start();
    }

    public void send(SocketChannel channel, PushMessage message) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(codec.encode(message));
        // The lock keeps bytes of two messages from interleaving. The loop repeats because one
        // write may take only part of the buffer.
        synchronized (this) {
            while (buffer.hasRemaining()) {
                channel.write(buffer);
            }
        }
    }

    public void close() {
        closed = true;
        clearAll();
    }
}
