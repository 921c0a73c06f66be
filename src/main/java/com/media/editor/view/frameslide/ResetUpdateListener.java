/*
 * slideOffset takes each animated value as it is, so the track stops wherever the animator ends.
 */
package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

/**
 * Slides the progress track back to its place (slideOffset 0).
 */
class ResetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ProgressSlideView view;

    ResetUpdateListener(ProgressSlideView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        view.slideOffset = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
