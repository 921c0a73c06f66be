/*
 * Same scroll rule as RatioScrollRunnable, but it uses the ScaleBean captured at construction
 * rather than the fragment's current scale at run time: an index above 2 scrolls to x 1000000,
 * others to 0.
 */
package com.media.editor.helper;

class RatioTagScrollRunnable implements Runnable {
    final RatioFragment owner;
    final RatioFragment.ScaleBean tagItem;

    RatioTagScrollRunnable(RatioFragment owner, RatioFragment.ScaleBean tagItem) {
        this.owner = owner;
        this.tagItem = tagItem;
    }

    @Override
    public void run() {
        try {
            if (tagItem.index > 2) {
                owner.scaleScrollView.smoothScrollTo(1000000, 0);
            } else {
                owner.scaleScrollView.smoothScrollTo(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
