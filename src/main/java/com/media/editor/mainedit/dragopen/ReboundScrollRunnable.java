/*
 * Carries one animated value from ReboundUpdateListener to the handler's thread and applies it
 * through reboundUpdate.
 */
package com.media.editor.mainedit.dragopen;

class ReboundScrollRunnable implements Runnable {
    final ReboundUpdateListener parent;
    final int value;

    ReboundScrollRunnable(ReboundUpdateListener reboundUpdateListener, int value) {
        this.parent = reboundUpdateListener;
        this.value = value;
    }

    @Override
    public void run() {
        // The flag is read when the runnable runs, not when it is posted, so updates queued before
        // the rebound ended are dropped.
        if (parent.scrollView.isAutoScrolling) {
            // The animated value is an offset above minWidth: for example, a value of 40 with a
            // minWidth of 100 passes 140.
            parent.scrollView.reboundUpdate(value + parent.scrollView.minWidth);
        }

    }
}
