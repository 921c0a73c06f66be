package com.qihoo.pushsdk.cx;

/** No pong came in time: the connection is dropped and made again. */
final class PingAckHandler implements Runnable {

    final PushClient client;

    PingAckHandler(PushClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.onDisconnected();
    }
}
