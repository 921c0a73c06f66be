/*
 * Timer task that calls the owner's current callback on each run and skips the tick when none is
 * set; onTick's return value is ignored.
 */
package com.qihoo.recorder.business;

import java.util.TimerTask;

class FrameTimerTask extends TimerTask {
    final FrameTimer owner;
    FrameTimerTask(FrameTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FrameTimer.FrameCallback callback = owner.callback;
        if (callback != null) {
            callback.onTick();
        }
    }
};
