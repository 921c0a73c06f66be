/*
 * Map in which each key has a ValueHolder slot, created on the first get or put for that key. get
 * reads through the slot with a call that can throw InterruptedException, and put sets the slot's
 * value. Only slot lookup is synchronized on the map. containsValue, entrySet, putAll, remove and
 * values throw UnsupportedOperationException.
 */
package com.qihoo.sdk.report.abtest;

import com.qihoo.sdk.report.common.ValueHolder;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 一个无界的阻塞式数据容器
 */
public final class BlockingMap<K, V> implements Map<K, V> {
    final Map<K, ValueHolder<V>> entries = new HashMap<>();

    /**
     * Creates the slot if absent, under the map's lock, so a concurrent get and put on the same
     * key share one slot.
     */
    private ValueHolder<V> slotFor(K key) {
        ValueHolder<V> result = null;
        synchronized (this) {
            if (!entries.containsKey(key)) {
                result = new ValueHolder<V>();
                entries.put(key, result);
            } else {
                result = entries.get(key);
            }
        }
        return result;
    }

    @Override
    public final void clear() {
        entries.clear();
    }

    @Override
    public final boolean containsKey(Object key) {
        return entries.containsKey(key);
    }

    @Override
    public final boolean containsValue(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        throw new UnsupportedOperationException();
    }

    /**
     * On interruption it logs and returns null. A get on an absent key creates that key's slot, so
     * containsKey, keySet and size include it afterwards.
     */
    @Override
    public final V get(Object key) {
        V result = null;
        try {
            result = slotFor((K) key).get();
        } catch (InterruptedException e) {
            AbTestLog.logErrorWithCause(String.format("error get key:%s", key), e);
        }
        return result;
    }

    @Override
    public final boolean isEmpty() {
        return entries.isEmpty();
    }

    @Override
    public final Set<K> keySet() {
        return entries.keySet();
    }

    /**
     * Returns the value just put, not the previous one.
     */
    @Override
    public final V put(K key, V value) {
        slotFor(key).set(value);
        return value;
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final V remove(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        return entries.size();
    }

    @Override
    public final Collection<V> values() {
        throw new UnsupportedOperationException();
    }
}
