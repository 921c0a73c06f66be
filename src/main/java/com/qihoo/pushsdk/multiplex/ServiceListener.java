package com.qihoo.pushsdk.multiplex;

/** The push service as the multiplexing check drives it. */
public interface ServiceListener {

    void startPush();

    void stopPush();
}
