package com.qihoo.pushsdk.cx;

/** A reconnect after the backoff: finds the server again, then connects. */
final class ReconnectTask implements Runnable {

    final PushClient client;

    ReconnectTask(PushClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (client.isStop || client.mConfigDispatcher == null) {
            return;
        }
        client.setConnecting(true);
        client.mConfigDispatcher.loadConfig(client, false);
    }
}
