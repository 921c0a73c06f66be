package com.media.editor.intercept;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.media.editor.view.SlideHorizontalScrollView;

/**
 * Horizontal scroller of the intercept (trim) screen's timeline; it carries the track view and
 * reports its scroll to it.
 */
public class InterceptHorizontalScrollView extends SlideHorizontalScrollView {

    /** Told the scroller's tag once a scroll has settled. */
    public interface OnScrollStopListener {
        void onScrollStop(int tag);
    }

    OnScrollStopListener scrollStopListener;
    int scrollTag;
    int lastScrollX;
    Handler mHandler = new Handler(Looper.getMainLooper());
    Fragment_Intercept fragment;
    /** The time last scrolled to, in ms. */
    long scrollToTime;

    public InterceptHorizontalScrollView(Context context) {
        super(context);
    }

    public InterceptHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachSlideView(InterceptVideoSlideView slideView) {
        attach(slideView);
    }

    public void setData(Fragment_Intercept fragment) {
        this.fragment = fragment;
    }

    public void setScrollToTime(long time) {
        scrollToTime = time;
    }
}
