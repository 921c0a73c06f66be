package com.qihoo.vue.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one thread on which work on the engine's timeline runs, in order.
 */
public final class QETaskController {

    private static QETaskController instance;

    private volatile long threadId = -1;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "qe-task");
        threadId = t.getId();
        return t;
    });

    private QETaskController() {
    }

    public static synchronized QETaskController getInstance() {
        if (instance == null) {
            instance = new QETaskController();
        }
        return instance;
    }

    /** Runs the task on the engine thread: at once when called there, else queued behind earlier tasks. */
    public void runOnly(Runnable task) {
        if (task == null) {
            return;
        }
        if (Thread.currentThread().getId() == threadId) {
            task.run();
        } else {
            executor.execute(task);
        }
    }

    public long threadId() {
        return threadId;
    }
}
