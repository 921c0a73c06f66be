package com.media.editor.pop.cache;

import com.media.editor.pop.OnEditPopListener;

/**
 * The editor's pop listener for the pops created while editing; cleared when the pop stack is
 * reset.
 */
public class PopCache {
    private static PopCache instance;
    private OnEditPopListener popListener;

    public static PopCache getInstance() {
        if (instance == null) {
            instance = new PopCache();
        }
        return instance;
    }

    public void setPopListener(OnEditPopListener listener) {
        popListener = listener;
    }

    public void clear() {
        popListener = null;
    }
}
