/*
 * Scroller whose scroll duration can be fixed once with setDuration, overriding whatever duration
 * either startScroll overload receives. Until then, the four-argument form uses 250 ms and the
 * five-argument form uses the caller's value. getScrollDuration reports 300 before any scroll or
 * set.
 */
package com.media.editor.Course;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class AdjustableScroller extends Scroller {
    private static final int DEFAULT_DURATION = 250;
    private int mDuration = 300;
    private boolean durationSet = false;

    public AdjustableScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public AdjustableScroller(Context context) {
        super(context);
    }

    public int getScrollDuration() {
        return this.mDuration;
    }

    /**
     * After this call, the given duration replaces the one passed to both startScroll overloads
     * for all later scrolls.
     */
    public void setDuration(int duration) {
        this.mDuration = duration;
        this.durationSet = true;
    }

    public void startScroll(int startX, int startY, int dx, int dy) {
        if (!this.durationSet)
            this.mDuration = 250;
        super.startScroll(startX, startY, dx, dy, this.mDuration);
    }

    /**
     * The caller's duration applies only while setDuration has never been called.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        int i = duration;
        if (this.durationSet)
            i = this.mDuration;
        super.startScroll(startX, startY, dx, dy, i);
    }
}
