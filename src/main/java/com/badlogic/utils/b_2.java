package com.badlogic.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A handler that can be abandoned: once its owner is gone, messages still queued are dropped
 * instead of handled.
 */
public class b_2 extends Handler {

    private volatile boolean abandon;

    /** A handler on the thread that makes it. */
    public b_2() {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    /** A handler on the main thread when mainThread is set, else on the thread that makes it. */
    public b_2(boolean mainThread) {
        super(mainThread || Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
    }

    public void setAbandon(boolean abandon) {
        this.abandon = abandon;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (!abandon) {
            super.dispatchMessage(msg);
        }
    }
}
