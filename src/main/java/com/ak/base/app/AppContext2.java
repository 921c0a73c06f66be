package com.ak.base.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application context the SDK was initialised with and posts work to the main thread.
 */
public final class AppContext2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context context;

    private AppContext2() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Always posts, so the task runs after the current main-thread work.
     */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /**
     * Runs at once when already on the main thread, else posts.
     */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
