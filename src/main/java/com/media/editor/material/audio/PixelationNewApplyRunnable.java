/*
 * Adds a pixelation at a point, keeps the returned child view, then runs the follow-up runnable.
 */
package com.media.editor.material.audio;

class PixelationNewApplyRunnable implements Runnable {
    final PixelationNewFragment fragment;
    final float x;
    final float y;
    final int index;

    PixelationNewApplyRunnable(PixelationNewFragment fragment, float x, float y, int index) {
        this.fragment = fragment;
        this.x = x;
        this.y = y;
        this.index = index;
    }

    @Override
    public void run() {
        // Runs when there is no child yet or the fragment is not marked ready; once both are set,
        // a repeat call is skipped.
        if (fragment.childView == null || !fragment.markReady) {
            fragment.markReady = true;
            fragment.subtitleView.setClosePixelationBack(fragment.closeCallback);
            // The current child is passed in and replaced by the result.
            fragment.childView = fragment.subtitleView.addPixelation(x, y, index, fragment, fragment.childView);
            fragment.mRunable.run();
        }
    }
}
