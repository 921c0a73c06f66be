/*
 * Scrolls RatioFragment's scale strip using the current scale: an index above 2 scrolls to x
 * 1000000, others to 0. For example, index 3 goes right and index 2 goes to the start.
 */
package com.media.editor.helper;

class RatioScrollRunnable implements Runnable {
    final RatioFragment owner;

    RatioScrollRunnable(RatioFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.currentScale.index > 2) {
                owner.scaleScrollView.smoothScrollTo(1000000, 0);
            } else {
                owner.scaleScrollView.smoothScrollTo(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
