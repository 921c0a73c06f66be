/*
 * Process-wide store of PopLayer pairs of view groups, keyed by the time of the save in
 * milliseconds as a string. saveViews returns the key that getViews and removeKey take later, and
 * clear() drops every entry.
 */
package com.media.editor.pop;

import android.view.ViewGroup;

import java.util.HashMap;

public class ViewPairCache {
    private HashMap<String, PopLayer> cache = new HashMap<>();

    private static ViewPairCache instance;

    /**
     * The single instance is created on first call, with no locking.
     */
    public static ViewPairCache getInstance() {
        if (null == instance) {
            instance = new ViewPairCache();
        }
        return instance;
    }

    public void clear() {
        if (null != cache && cache.size() > 0) {
            cache.clear();
        }
    }

    /**
     * The first group goes into the PopLayer's first slot and second into its second slot.
     */
    public String saveViews(ViewGroup viewGroup, ViewGroup second) {
        PopLayer pop = new PopLayer();
        pop.setFirstGroup(viewGroup);
        pop.setSecondGroup(second);
        long ts = System.currentTimeMillis();
        cache.put(String.valueOf(ts),pop);
        return String.valueOf(ts) ;
    }

    /**
     * Returns true only when the key was present and has now been removed; an empty cache always
     * gives false.
     */
    public boolean removeKey(String key) {
        if (null != cache && cache.size()>0) {
            boolean contains = cache.containsKey(key);
            if (contains) {
                cache.remove(key);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for a key that is not stored or when the cache is empty.
     */
    public PopLayer getViews(String key) {
        if (null != cache && cache.size()>0) {
            if (cache.containsKey(key)) {
                return cache.get(key);
            }
        }
        return null;
    }
}
