/*
 * Each animation frame copies the animator's current value into the view's slideOffset and
 * requests a redraw, so the track's drawn position follows the animator.
 */
package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

/**
 * Slides the progress track down (slideOffset to -32dp).
 */
class SlideDownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ProgressSlideView view;

    SlideDownUpdateListener(ProgressSlideView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.slideOffset = (float) animation.getAnimatedValue();
        // Without this redraw the new offset would only show at the next unrelated draw.
        view.invalidate();
    }
}
