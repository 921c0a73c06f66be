/*
 * Turns touches into a small state machine over ScrollType and tells one listener about each real
 * change. Touch down cancels any pending idle check and sets DONW. A move sets TOUCH_SCROLL.
 * Release or cancel records the scroll offset and posts idleChecker on the main looper 50 ms
 * later.
 */
package com.media.editor.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that reports its scroll state: DONW on touch, TOUCH_SCROLL while the
 * finger moves it, then FLING until it stands still, when it reports IDLE.
 */
public class SlowScrollView extends HorizontalScrollView {

    public enum ScrollType {
        IDLE, DONW, TOUCH_SCROLL, FLING
    }

    /** Told about each change of the scroll state. */
    public interface ScrollStateListener {
        void onScrollChanged(ScrollType scrollType);
    }

    /**
     * A main-looper handler, so idleChecker runs on the UI thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable idleChecker = new ScrollIdleChecker(this);
    /**
     * Never null: a null listener is replaced by a no-op, so changeState needs no null check.
     */
    ScrollStateListener scrollListener = new EmptyScrollListener(this);
    ScrollType scrollType = ScrollType.IDLE;
    int lastScrollX;

    public SlowScrollView(Context context) {
        super(context);
    }

    public SlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlowScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollStateListener(ScrollStateListener listener) {
        scrollListener = listener == null ? new EmptyScrollListener(this) : listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This drops a check posted by an earlier release, so a new gesture is not
                // reported as ended.
                mHandler.removeCallbacks(idleChecker);
                changeState(ScrollType.DONW);
                break;
            case MotionEvent.ACTION_MOVE:
                changeState(ScrollType.TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The offset at release is stored in lastScrollX just before idleChecker is
                // posted.
                lastScrollX = getScrollX();
                mHandler.removeCallbacks(idleChecker);
                // Removing before posting keeps at most one check pending.
                mHandler.postDelayed(idleChecker, 50);
                break;
            default:
                break;
        }
        // Every event still goes to the superclass, so normal scrolling and flinging are
        // unchanged.
        return super.onTouchEvent(ev);
    }

    private void changeState(ScrollType type) {
        // Repeated MOVE events set the same state, so the listener is told only once per change.
        if (scrollType != type) {
            scrollType = type;
            scrollListener.onScrollChanged(type);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending check so it does not run after the view leaves the window.
        mHandler.removeCallbacks(idleChecker);
        super.onDetachedFromWindow();
    }
}
