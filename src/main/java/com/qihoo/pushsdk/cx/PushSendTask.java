/*
 * Sends a message that awaits no ack by running a SendTask with no ack callback and no listener,
 * so only the client is told the result.
 */
package com.qihoo.pushsdk.cx;

import com.qihoo.pushsdk.message.PushMessage;

/** Sends one message that awaits no ack. */
final class PushSendTask implements Runnable {

    final PushClient client;
    final PushMessage message;

    PushSendTask(PushClient client, PushMessage message) {
        this.client = client;
        this.message = message;
    }

    @Override
    public void run() {
        new SendTask(client, message, null, null).run();
    }
}
