/*
 * Throttles repeated actions through one shared instance that keeps the last accepted time and
 * accepts a call only once more than the given interval has passed.
 */
package com.media.editor.helper;

import android.os.SystemClock;

public class AuxHelper {
    private static final long MIN_INTERVAL_MS = 1500L;

    private long lastTime;

    public synchronized boolean isIntervalElapsed(long delta) {
        long currentTime = SystemClock.elapsedRealtime();
        // The comparison is strict and a rejected call leaves lastTime unchanged. With 1500 ms and
        // an accept at 10000, a call at 11000 fails and one at 11600 passes.
        if (currentTime - lastTime > delta) {
            lastTime = currentTime;
            return true;
        }
        return false;
    }

    public synchronized boolean isClickAllowed() {
        return isIntervalElapsed(MIN_INTERVAL_MS);
    }

    public static AuxHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static AuxHelper INSTANCE = new AuxHelper();
    }
}
