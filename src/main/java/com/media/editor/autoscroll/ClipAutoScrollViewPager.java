package com.media.editor.autoscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A banner pager that turns to the next page by itself (after the last page it goes back to the
 * first) and reports taps on a page. Turning pauses while a finger is down and while the pager is
 * detached.
 */
public class ClipAutoScrollViewPager extends ViewPager {

    /** Time a page stays before the pager turns to the next one (ms). */
    private static final int INTERVAL = 3000;

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private OnPageClickListener onPageClickListener;
    private boolean autoScroll;
    private final int touchSlop;
    private float downX;
    private float downY;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                autoScrollTo((getCurrentItem() + 1) % adapter.getCount());
            }
            scheduleNext();
        }
    };

    public ClipAutoScrollViewPager(Context context) {
        this(context, null);
    }

    public ClipAutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Turns to the given page; called each time the interval passes. */
    public void autoScrollTo(int item) {
        // Back to the first page jumps rather than scrolling across every page.
        setCurrentItem(item, item != 0);
    }

    public void startAutoScroll() {
        autoScroll = true;
        scheduleNext();
    }

    public void startAutoPlay() {
        startAutoScroll();
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
    }

    private void scheduleNext() {
        removeCallbacks(scrollTask);
        if (autoScroll && isAttachedToWindow()) {
            postDelayed(scrollTask, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                removeCallbacks(scrollTask);
                break;
            case MotionEvent.ACTION_UP:
                if (onPageClickListener != null && Math.abs(ev.getX() - downX) < touchSlop
                        && Math.abs(ev.getY() - downY) < touchSlop) {
                    onPageClickListener.onPageClick(getCurrentItem());
                }
                scheduleNext();
                break;
            case MotionEvent.ACTION_CANCEL:
                scheduleNext();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
