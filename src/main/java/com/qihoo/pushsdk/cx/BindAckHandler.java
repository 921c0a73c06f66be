package com.qihoo.pushsdk.cx;

/** No bind ack came in time: the connection is dropped and made again. */
final class BindAckHandler implements Runnable {

    final PushClient client;

    BindAckHandler(PushClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.onDisconnected();
    }
}
