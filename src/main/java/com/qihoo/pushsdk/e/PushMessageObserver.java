package com.qihoo.pushsdk.e;

import com.qihoo.pushsdk.message.PushMessage;

/** The owner of a push client: told of the bind, a lost connection and each message. */
public interface PushMessageObserver {

    void onBindSuccess();

    void onConnectionLost();

    /** Whether the message was taken (then it is acked to the server). */
    boolean onMessageReceived(PushMessage message);
}
