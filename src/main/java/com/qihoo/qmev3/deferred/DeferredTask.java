package com.qihoo.qmev3.deferred;

/**
 * Makes the first step of a chain of tasks.
 */
public final class DeferredTask {

    private DeferredTask() {
    }

    public static <T> Deferred<T> create(Schedule schedule, Object task) {
        return Deferred.create(schedule, task);
    }
}
