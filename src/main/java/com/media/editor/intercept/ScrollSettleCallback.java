/*
 * Passes the scroll view's scrollTag to its scrollStopListener once ScrollSettleChecker has seen
 * scrolling stop.
 */
package com.media.editor.intercept;

class ScrollSettleCallback implements Runnable {

    final ScrollSettleChecker checker;

    ScrollSettleCallback(ScrollSettleChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        this.checker.scrollView.scrollStopListener.onScrollStop(this.checker.scrollView.scrollTag);
    }
}
