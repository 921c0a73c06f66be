/*
 * Keeps an ordered list of scroll listeners with no duplicates, and every registration method
 * funnels into attach. Each scroll change is passed to every listener with the current visible
 * width. Touch down, move and up or cancel are passed on before the base scroller handles the
 * event. Scroll-state changes go to SlowScrollView's state listener.
 */
package com.media.editor.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.media.editor.widget.SlowScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The timeline's horizontal scroller: the tracks and axis views laid along it are told each scroll
 * (position, visible width, previous position) and each touch, and the editor is told the scroll
 * state.
 */
public class SlideHorizontalScrollView extends SlowScrollView {
    /** Milliseconds shown across one screen width. */
    public static final long SLIDE_DURATION = 10000;

    /**
     * Registration order is the order of notification; nothing here removes a listener, so each
     * one stays for the scroller's lifetime.
     */
    private final List<OnSlideScrollListener> listeners = new ArrayList<>();

    public SlideHorizontalScrollView(Context context) {
        super(context);
    }

    public SlideHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds a view or fragment that follows the scroll; adding it twice has no effect. */
    public void attach(OnSlideScrollListener listener) {
        // Null is ignored, and contains uses equals, so attaching the same listener again does
        // nothing.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Despite the set prefix, this and the aliases below only add; none replaces an earlier
     * listener.
     */
    public void setSlideView(OnSlideScrollListener listener) {
        attach(listener);
    }

    public void addSlideView(OnSlideScrollListener listener) {
        attach(listener);
    }

    public void addTimeView(OnSlideScrollListener listener) {
        attach(listener);
    }

    public void addScrollListener(OnSlideScrollListener listener) {
        attach(listener);
    }

    public void addSlideScrollListener(OnSlideScrollListener listener) {
        attach(listener);
    }

    public void setOnSlideScrollListener(OnSlideScrollListener listener) {
        attach(listener);
    }

    public void setScrollViewStateChange(ScrollStateListener listener) {
        setScrollStateListener(listener);
    }

    /** Scrolls to x over duration milliseconds. */
    public void scrollToAnimated(int x, int y, int duration) {
        // The scrollX property maps to View.setScrollX, so each animation frame fires
        // onScrollChanged and the listeners follow the animation; y is ignored.
        ObjectAnimator.ofInt(this, "scrollX", x).setDuration(duration).start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The loop re-reads size on each pass, so a listener attached during a callback is also
        // called in this pass, and no iterator exception can occur.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onSlideScrollChanged(l, getWidth(), oldl);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        for (int i = 0; i < listeners.size(); i++) {
            OnSlideScrollListener listener = listeners.get(i);
            // The switch runs once per listener, so each listener gets exactly one call per event.
            // Secondary pointer down and up events fall to default and are not reported.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    listener.onPointerDown(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    listener.onPointerMove(ev);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    listener.onPointerUp(ev);
                    break;
                default:
                    break;
            }
        }
        // Listeners always see the event first, but only the base scroller decides whether it is
        // consumed.
        return super.onTouchEvent(ev);
    }
}
