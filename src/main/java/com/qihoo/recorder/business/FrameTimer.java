/*
 * Drives a callback at a steady rate. setCallback stores the callback and starts a java.util.Timer
 * whose FrameTimerTask reads the current callback on each tick; unInit stops the timer and clears
 * the callback.
 */
package com.qihoo.recorder.business;

import java.util.Timer;
import java.util.TimerTask;

public class FrameTimer {
    interface FrameCallback {
        int onTick();
    }

    FrameCallback callback;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    private void initTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new FrameTimerTask(this);
            // The first tick runs at once on the Timer's thread and then every 30 ms; a second
            // setCallback keeps this task and only swaps the callback.
            mTimer.scheduleAtFixedRate(mTimerTask, 0, 30);
        }
    }

    private void unInitTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // A cancelled Timer cannot schedule again, so clearing it lets a later setCallback
            // create a new one.
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public void setCallback(FrameCallback callback) {
        this.callback = callback;
        initTimer();
    }

    public void unInit() {
        unInitTimer();
        callback = null;
    }
}
