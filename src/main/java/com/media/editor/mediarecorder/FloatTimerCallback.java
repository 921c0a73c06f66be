/*
 * Handles the float window's timer messages on the handler's thread, reading and resetting the
 * static recordMillis kept in FloatWindowService.
 */
package com.media.editor.mediarecorder;

import android.os.Handler;
import android.os.Message;

/**
 * Float window timer messages: 0 (MSG_START) shows the elapsed time, 1 (MSG_STOP) resets it.
 */
class FloatTimerCallback implements Handler.Callback {
    final FloatWindowService service;

    FloatTimerCallback(FloatWindowService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            service.updateTimeText(FloatWindowService.recordMillis);
        } else if (msg.what == 1) {
            FloatWindowService.recordMillis = 0;
        }
        // Returns true for every message, unknown what values included, so the Handler does not
        // also pass them to its own handleMessage.
        return true;
    }
}
