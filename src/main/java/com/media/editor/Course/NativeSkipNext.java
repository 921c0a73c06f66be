package com.media.editor.Course;

import com.media.editor.fragment.Fragment_Edit;

/**
 * Holds the editor screen that is open, for the course's "skip to next" step; released when the
 * editor closes.
 */
public class NativeSkipNext {
    private static final NativeSkipNext instance = new NativeSkipNext();
    private Fragment_Edit listener;

    public static NativeSkipNext getInstance() {
        return instance;
    }

    public void setListener(Fragment_Edit listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }
}
