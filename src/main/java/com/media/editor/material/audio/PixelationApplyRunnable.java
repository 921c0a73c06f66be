/*
 * Adds one pixelation at a point the first time it runs, then runs the fragment's follow-up
 * runnable.
 */
package com.media.editor.material.audio;

class PixelationApplyRunnable implements Runnable {
    final PixelationFragment fragment;
    final float x;
    final float y;
    final int index;

    PixelationApplyRunnable(PixelationFragment fragment, float x, float y, int index) {
        this.fragment = fragment;
        this.x = x;
        this.y = y;
        this.index = index;
    }

    @Override
    public void run() {
        // markDelayed guards against adding a second pixelation; the callback must be non-null here.
        if (!fragment.markDelayed) {
            // Set before adding, so a repeated run is skipped.
            fragment.markDelayed = true;
            fragment.subtitleView.setClosePixelationBack(fragment.closeCallback);
            fragment.subtitleView.addPixelation(x, y, index, null, null);
            // mRunable is called without a null check, so it must be set before this runs.
            fragment.mRunable.run();
        }
    }
}
