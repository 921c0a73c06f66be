/*
 * Writes one PushMessage through the client's connection and socket channel. The result is then
 * reported to the client according to the message type, and to the optional SendListener. A failed
 * send also calls onDisconnected.
 */
package com.qihoo.pushsdk.cx;

import com.qihoo.pushsdk.a.MessageAckCallback;
import com.qihoo.pushsdk.a.SendListener;
import com.qihoo.pushsdk.message.PushMessage;
import com.qihoo.pushsdk.utils.LogUtils;

/**
 * Writes one message; when it awaits an ack, the wait starts. The client and the listener are
 * told whether it went out.
 */
final class SendTask implements Runnable {

    final PushClient client;
    final PushMessage message;
    final MessageAckCallback ackCallback;
    final SendListener sendListener;

    SendTask(PushClient client, PushMessage message, MessageAckCallback ackCallback, SendListener sendListener) {
        this.client = client;
        this.message = message;
        this.ackCallback = ackCallback;
        this.sendListener = sendListener;
    }

    @Override
    public void run() {
        // Stays false when the connection or the channel is null, or when the write throws.
        boolean sent = false;
        try {
            if (client.mConnection != null && client.mSocketChannel != null) {
                if (ackCallback != null && client.mResponseTimeOutEventManager != null) {
                    // Registered before the write, so an ack that the reader thread decodes right
                    // after the write already finds a pending entry.
                    client.mResponseTimeOutEventManager.addPending(ackCallback);
                }
                client.mConnection.send(client.mSocketChannel, message);
                sent = true;
            }
        } catch (Exception e) {
            LogUtils.e(PushClient.TAG, "send", e);
        }
        // Type codes as in PushMessage: 0 ping, 2 bind, 4 message ack. Other types, such as 6, are
        // reported only to the listener.
        switch (message.getType()) {
            case 0:
                client.onSendPing(message, sent);
                break;
            case 2:
                client.onSendBind(message, sent);
                break;
            case 4:
                client.onSendMsgAck(message, sent);
                break;
            default:
                break;
        }
        if (sendListener != null) {
            sendListener.onSend(message, sent);
        }
        // Any failed send, including one with no connection at all, makes the client handle a
        // disconnect.
        if (!sent) {
            client.onDisconnected();
        }
    }
}
