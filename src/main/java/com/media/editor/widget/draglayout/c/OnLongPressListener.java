package com.media.editor.widget.draglayout.c;

/**
 * Called after long-press mode has been entered and the drag has started.
 */
public interface OnLongPressListener {
    /**
     * Callback when a view was long pressed
     */
    void onLongPress();
}
