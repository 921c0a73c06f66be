package com.qihoo.pushsdk.a;

import com.qihoo.pushsdk.message.PushMessage;

/** Told whether a message went out. */
public interface SendListener {

    void onSend(PushMessage message, boolean success);
}
