package com.qihoo.qmev3.deferred;

/**
 * The result side of a {@link Deferred}: later steps are chained onto it and the chain is started
 * from it.
 */
public interface Promise<T> {

    /** Chains a step that runs on the thread that delivers the value. */
    Deferred then(Object step);

    Deferred then(Schedule schedule, Object step);

    Deferred thenOn(Schedule schedule, Object step);

    /** Runs the step for every value delivered, not only the next one. */
    void addCallback(Object callback);

    /** Starts the chain this promise belongs to with the given input. */
    void start(Object input);

    void execute(Object input);
}
