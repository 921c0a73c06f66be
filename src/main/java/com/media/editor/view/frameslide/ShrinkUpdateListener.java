package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

/**
 * Bounce down of the progress track: its height shrinks back to 32dp about its centre.
 */
class ShrinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ProgressSlideView view;

    ShrinkUpdateListener(ProgressSlideView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float height = (float) animation.getAnimatedValue();
        view.clipHeight = height;
        // The track grows about its centre: the inset is half the growth over the 32dp height.
        view.verticalInset = (height - 32 * view.density) / 2;
        view.invalidate();
    }
}
