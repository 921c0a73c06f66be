/*
 * Polls SlowScrollView every 50 ms to tell a fling from a stop. If scrollX has not moved since the
 * last check, it reports IDLE and stops polling; otherwise it reports FLING, records the position
 * and posts itself again.
 */
package com.media.editor.widget;

class ScrollIdleChecker implements Runnable {
    final SlowScrollView scrollView;

    ScrollIdleChecker(SlowScrollView view) {
        scrollView = view;
    }

    @Override
    public void run() {
        if (scrollView.getScrollX() == scrollView.lastScrollX) {
            scrollView.scrollType = SlowScrollView.ScrollType.IDLE;
            if (scrollView.scrollListener != null) {
                scrollView.scrollListener.onScrollChanged(scrollView.scrollType);
            }
            scrollView.mHandler.removeCallbacks(this);
            return;
        } else {
            scrollView.scrollType = SlowScrollView.ScrollType.FLING;
            if (scrollView.scrollListener != null) {
                scrollView.scrollListener.onScrollChanged(scrollView.scrollType);
            }
        }
        scrollView.lastScrollX = scrollView.getScrollX();
        scrollView.mHandler.postDelayed(this, 50);
    }
}
