/*
 * A ClipAutoScrollViewPager whose automatic page advance can be switched off: autoScrollTo
 * forwards to the parent only while the flag set through setScrollEnable is true.
 */
package com.media.editor.homepage;

import android.content.Context;
import android.util.AttributeSet;

import com.media.editor.autoscroll.ClipAutoScrollViewPager;

public class BannerViewPager extends ClipAutoScrollViewPager {
    @Override
    public void autoScrollTo(int currentItem) {
        // When the flag is false the call is dropped rather than queued, so the page stays put.
        if (scrollEnabled) {
            super.autoScrollTo(currentItem);
        }
    }

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts true, so auto-scrolling behaves as in the parent until setScrollEnable(false) is
     * called.
     */
    private boolean scrollEnabled = true;

    public void setScrollEnable(boolean enable) {
        scrollEnabled = enable;
    }
}
