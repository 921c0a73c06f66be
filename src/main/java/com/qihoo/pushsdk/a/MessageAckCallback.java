package com.qihoo.pushsdk.a;

import com.qihoo.pushsdk.message.PushMessage;

/**
 * Waits for the ack of a sent message: when none came within timeout, onTimeout runs.
 */
public class MessageAckCallback {

    /** The type of a bind; its wait is kept under this key. */
    public static final int BIND_TYPE = 2;

    final PushMessage message;
    final long timeout;
    final Runnable onTimeout;

    public MessageAckCallback(PushMessage message, long timeout, Runnable onTimeout) {
        this.message = message;
        this.timeout = timeout;
        this.onTimeout = onTimeout;
    }
}
