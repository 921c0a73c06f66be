/*
 * onMessage switches on the message type and calls the matching PushClient handler; onClosed
 * reports the disconnection.
 */
package com.qihoo.pushsdk.c;

import com.qihoo.pushsdk.cx.PushClient;
import com.qihoo.pushsdk.message.PushMessage;

/**
 * Hands each message read from the connection to the client by its type, and tells it when the
 * connection closed.
 */
public class ConnectionListener {

    final PushClient client;

    public ConnectionListener(PushClient client) {
        this.client = client;
    }

    public void onMessage(PushMessage message) {
        // Only types 1, 3, 6, 7, 16 and 17 are handled; any other type, including 0 from a message
        // with no type, is dropped silently.
        switch (message.getType()) {
            case 1:
                client.onRecvPong(message);
                break;
            case 3:
                client.onRecvBindAck(message);
                break;
            case 6:
                client.onRecvMessage(message);
                break;
            case 7:
                client.onRecvUnbindAck(message);
                break;
            case 16:
                client.onRecvManufacturerTokenAck(message);
                break;
            case 17:
                client.onRecvAliasAck(message);
                break;
            default:
                break;
        }
    }

    public void onClosed() {
        // onDisconnected is the same entry point the bind and ping ack timeouts use to drop and
        // remake the connection.
        client.onDisconnected();
    }
}
