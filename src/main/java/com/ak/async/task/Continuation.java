package com.ak.async.task;

/**
 * The step chained after a Task by Task.continueWith.
 */
public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
