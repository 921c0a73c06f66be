/*
 * Wraps the app's listener: onTestsUpdated runs it at once on the calling thread or posts it to
 * the main looper, then may set "KEY_ABTEST_UPDATE_IS_COMPLETED" to true, the flag ScreenInfo sets
 * to false when the cache changes.
 */
package com.qh360.fdc.report.abtest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands an update to the app's listener (on the main thread when asked) and marks the update
 * as delivered.
 */
final class TestsListenerWrapper implements TestsUpdateListener {

    final Context context;
    final String appKey;
    final boolean onMainThread;
    final boolean markCompleted;
    final TestsUpdateListener listener;

    TestsListenerWrapper(Context context, String appKey, boolean onMainThread, boolean markCompleted,
                         TestsUpdateListener listener) {
        this.context = context;
        this.appKey = appKey;
        this.onMainThread = onMainThread;
        this.markCompleted = markCompleted;
        this.listener = listener;
    }

    @Override
    public void onTestsUpdated() {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                listener.onTestsUpdated();
                if (markCompleted) {
                    // Set only after the listener returns; if the listener throws, the flag stays
                    // false.
                    ABTestPrefs.put(context, appKey, "KEY_ABTEST_UPDATE_IS_COMPLETED", Boolean.TRUE);
                }
            }
        };
        if (onMainThread) {
            // Posting returns at once, so the caller does not wait for the listener.
            new Handler(Looper.getMainLooper()).post(call);
        } else {
            call.run();
        }
    }
}
