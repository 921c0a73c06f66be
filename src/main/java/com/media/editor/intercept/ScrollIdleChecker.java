/*
 * Re-posts itself every 200 ms until the parent scroll view's X stops changing, then sets
 * touchReady and reports the playhead time to splitScrollListener.onEndDrag.
 */
package com.media.editor.intercept;

/**
 * 功能：检查当前的轨道View是否停止滑动
 */

class ScrollIdleChecker implements Runnable {

    final InterceptVideoSlideView view;

    ScrollIdleChecker(InterceptVideoSlideView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (this.view.getContext() != null) {
            if (this.view.parentScrollView != null) {
                if (this.view.lastTouchX != this.view.parentScrollView.getScrollX()) {
                    this.view.mHandler.postDelayed(this.view.scrollRunnable, 200L);
                    this.view.lastTouchX = this.view.parentScrollView.getScrollX();
                } else {
                    this.view.touchReady = true;
                    if (this.view.splitScrollListener != null) {
                        long scrollTime = this.view.dataController.getPlayheadTime();
                        // False is passed only when the idle point comes within 500 ms of touch
                        // down and the playhead still equals touchStartTime, as after a tap;
                        // otherwise true.
                        if (System.currentTimeMillis() - this.view.touchDownTime <= 500L && scrollTime == this.view.touchStartTime) {
                            this.view.splitScrollListener.onEndDrag(scrollTime, false);
                        } else {
                            this.view.splitScrollListener.onEndDrag(scrollTime, true);
                        }
                    }
                }
            }
        }
    }
}
