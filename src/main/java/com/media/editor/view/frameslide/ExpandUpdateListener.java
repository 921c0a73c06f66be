package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

/**
 * Bounce up of the progress track: its height grows from 32dp to 36dp about its centre.
 */
class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ProgressSlideView view;

    ExpandUpdateListener(ProgressSlideView view) {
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
