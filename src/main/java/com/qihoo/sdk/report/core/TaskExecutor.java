/*
 * Hands out one shared single-thread executor, so tasks run one at a time in the order they were
 * submitted.
 */
package com.qihoo.sdk.report.core;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The one background thread the stats agents run their tasks on, in the order given.
 */
public class TaskExecutor {

    private static ExecutorService executor;

    public static synchronized ExecutorService get(Context context) {
        // A shut-down executor is replaced so callers still get a working one, and the
        // synchronized get stops two callers from creating two.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "qhstat");
                    // Daemon threads do not keep the VM alive while tasks are still queued.
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return executor;
    }
}
