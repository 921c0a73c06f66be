package com.qihoo.qmev3.deferred;

/**
 * A step that turns the value it is given into the value passed to the next step.
 */
public interface IScheduler<T> {

    T dispatch(T parameter, T result);
}
