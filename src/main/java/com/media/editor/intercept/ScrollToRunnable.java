/*
 * Sets the parent scroll view's X offset to the stored position when run, narrowing the long to
 * int.
 */
package com.media.editor.intercept;

/**
 * 功能：滑动到某个位置
 */

class ScrollToRunnable implements Runnable {

    final InterceptVideoSlideView view;
    final long scrollX;

    ScrollToRunnable(InterceptVideoSlideView view, long scrollX) {
        this.view = view;
        this.scrollX = scrollX;
    }

    @Override
    public void run() {
        this.view.parentScrollView.setScrollX((int)this.scrollX);
    }
}
