package com.ak.base.queue;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs queued tasks one after another on the main thread; a task still waiting can be removed.
 */
public final class TaskQueue {
    private static final TaskQueue INSTANCE = new TaskQueue();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TaskQueue() {
    }

    public static TaskQueue getInstance() {
        return INSTANCE;
    }

    public void add(QueueTask task) {
        handler.post(task);
    }

    public void remove(QueueTask task) {
        handler.removeCallbacks(task);
    }
}
