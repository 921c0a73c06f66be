package com.qihoo.sdk.report.common;

/**
 * One value that may arrive later: get() waits until set() has given it.
 */
public class ValueHolder<V> {

    public volatile V value;
    private boolean isSet;

    public synchronized V get() throws InterruptedException {
        while (!isSet) {
            wait();
        }
        return value;
    }

    public synchronized void set(V v) {
        value = v;
        isSet = true;
        notifyAll();
    }
}
