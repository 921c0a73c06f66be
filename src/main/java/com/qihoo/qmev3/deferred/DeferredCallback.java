package com.qihoo.qmev3.deferred;

/**
 * A step of a deferred chain. It passes a value on by resolving {@link Deferred#current()}.
 */
public abstract class DeferredCallback<T> {

    public abstract void run(T param);
}
