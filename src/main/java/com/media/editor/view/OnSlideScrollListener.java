package com.media.editor.view;

import android.view.MotionEvent;

/**
 * Scroll and touch of a timeline's horizontal scroller, passed to the views and fragments laid
 * out along it.
 */
public interface OnSlideScrollListener {
    /** The scroller moved; the meaning of the three values is the scroller's (position, width, extra). */
    void onSlideScrollChanged(int scrollX, int width, int extra);

    void onPointerDown(MotionEvent event);

    void onPointerMove(MotionEvent event);

    void onPointerUp(MotionEvent event);
}
