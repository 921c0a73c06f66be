/*
 * Samples the scroll view's X every 42 ms; once two samples match it schedules
 * ScrollSettleCallback 50 ms later and removes its own pending runs, otherwise it records the new
 * X and posts itself again.
 */
package com.media.editor.intercept;

/**
 * 功能：检查scroll是否停下来
 */

class ScrollSettleChecker implements Runnable {

    final InterceptHorizontalScrollView scrollView;

    ScrollSettleChecker(InterceptHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        if(this.scrollView.getScrollX() == this.scrollView.lastScrollX) {
            if(this.scrollView.scrollStopListener != null ) {
                this.scrollView.mHandler.postDelayed(new ScrollSettleCallback(this), 50L);
            }

            this.scrollView.mHandler.removeCallbacks(this);
        } else {
            this.scrollView.lastScrollX = this.scrollView.getScrollX();
            this.scrollView.mHandler.postDelayed(this, 42L);
        }

    }
}
