/*
 * Runs a Callable either on one shared single-thread background executor or posted to the main
 * looper, and returns at once a Task that later records the callable's value or thrown exception.
 * continueWith chains a Continuation that receives the finished task, and the continuation's own
 * value or exception completes a new Task, so steps can be chained further. The done flag, the
 * outcome and the pending step are shared under one lock. finish stores the outcome and takes the
 * pending step, while continueWith either registers its step or, when the task is already done,
 * runs it at once on the calling thread.
 */
package com.ak.async.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small task chain: work on the SDK's background thread or the main thread, with a step chained
 * after it that runs on the same thread once the work is done.
 */
public final class Task<T> {
    /**
     * A single thread, so all callAsync work and execute runnables run one at a time in submission
     * order.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Object lock = new Object();
    private boolean done;
    private T result;
    private Exception error;
    private Runnable next;

    private Task() {
    }

    public static <T> Task<T> callAsync(Callable<T> callable) {
        return call(callable, false);
    }

    public static <T> Task<T> runOnMain(Callable<T> callable) {
        return call(callable, true);
    }

    public static <T> Task<T> execute(Callable<T> callable) {
        return callAsync(callable);
    }

    public static void execute(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    private static <T> Task<T> call(final Callable<T> callable, boolean onMain) {
        final Task<T> task = new Task<>();
        Runnable work = new Runnable() {
            @Override
            public void run() {
                T value = null;
                Exception failure = null;
                try {
                    value = callable.call();
                } catch (Exception e) {
                    failure = e;
                }
                task.finish(value, failure);
            }
        };
        if (onMain) {
            MAIN.post(work);
        } else {
            BACKGROUND.execute(work);
        }
        return task;
    }

    private void finish(T value, Exception failure) {
        Runnable pending;
        synchronized (lock) {
            result = value;
            error = failure;
            done = true;
            pending = next;
        }
        if (pending != null) {
            // Runs after the lock is released, so a continuation that chains further never holds
            // it.
            pending.run();
        }
    }

    /**
     * Runs the continuation once this task is done, on the thread that finished it.
     */
    public <R> Task<R> continueWith(final Continuation<T, R> continuation) {
        final Task<R> task = new Task<>();
        Runnable step = new Runnable() {
            @Override
            public void run() {
                R value = null;
                Exception failure = null;
                try {
                    value = continuation.then(Task.this);
                } catch (Exception e) {
                    failure = e;
                }
                task.finish(value, failure);
            }
        };
        boolean runNow;
        // Checking done and registering in one locked block means finish either sees this step or
        // this call sees done, so the step runs once.
        synchronized (lock) {
            runNow = done;
            if (!done) {
                next = step;
            }
        }
        if (runNow) {
            step.run();
        }
        return task;
    }
}
