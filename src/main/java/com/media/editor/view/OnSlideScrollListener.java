package com.media.editor.view;

import android.view.MotionEvent;

/**
 * Scroll and touch of a timeline's horizontal scroller, passed to the views and fragments laid
 * out along it.
 */
public interface OnSlideScrollListener {
    /** The scroller moved to scrollX; width is its visible width and oldScrollX where it was. */
    void onSlideScrollChanged(int scrollX, int width, int oldScrollX);

    void onPointerDown(MotionEvent event);

    void onPointerMove(MotionEvent event);

    void onPointerUp(MotionEvent event);
}
