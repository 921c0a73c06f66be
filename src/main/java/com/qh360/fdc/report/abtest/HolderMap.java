package com.qh360.fdc.report.abtest;

import com.qh360.fdc.report.support.LazyValue;

import java.util.HashMap;
import java.util.Map;

/** Values by key that may arrive later: get waits until put has given the key's value. */
final class HolderMap<K, V> {

    final Map<K, LazyValue<V>> holders = new HashMap<K, LazyValue<V>>();

    private synchronized LazyValue<V> holder(K key) {
        LazyValue<V> h = holders.get(key);
        if (h == null) {
            h = new LazyValue<V>();
            holders.put(key, h);
        }
        return h;
    }

    V get(K key) {
        try {
            return holder(key).get();
        } catch (InterruptedException e) {
            return null;
        }
    }

    void put(K key, V value) {
        holder(key).set(value);
    }
}
