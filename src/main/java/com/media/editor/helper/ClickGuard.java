package com.media.editor.helper;

import android.os.SystemClock;

/**
 * Drops a second tap that comes too soon after the first.
 */
public class ClickGuard {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    /** True when this tap follows the last accepted one within 500 ms (and is to be ignored). */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
