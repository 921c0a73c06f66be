/*
 * Each animation frame stores the animator's current value as the view's slideOffset and redraws,
 * so the track moves with the animator.
 */
package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

/**
 * Slides the progress track up (slideOffset to 34dp).
 */
class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ProgressSlideView view;

    SlideUpdateListener(ProgressSlideView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.slideOffset = (float) animation.getAnimatedValue();
        // The redraw is what makes the offset visible; onDraw reads slideOffset.
        view.invalidate();
    }
}
