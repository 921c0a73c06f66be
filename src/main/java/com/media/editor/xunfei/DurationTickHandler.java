/*
 * Ticks once a second for the streaming client while it runs. Each message 100 adds this session's
 * whole seconds to the seconds used earlier today. Over 3601 it stops the session on timeout;
 * otherwise it re-posts itself one second later.
 */
package com.media.editor.xunfei;

import android.os.Handler;
import android.os.Message;

class DurationTickHandler
        extends Handler {

    final XunfeiAsrClient owner;

    DurationTickHandler(XunfeiAsrClient owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            if (owner.running) {
                long duration = System.currentTimeMillis() - owner.startTimeMillis;
                long seconds = duration / 1000;
                // Example: 3500 earlier seconds plus 102 elapsed gives 3602, so the session stops.
                if (owner.usedSeconds + seconds > 3601) {
                    owner.stopOnTimeout();
                } else {
                    owner.timerHandler.sendMessageDelayed(owner.timerHandler.obtainMessage(100), 1000);
                }
            }
        }
    }
}
