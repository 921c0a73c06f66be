/*
 * Interpolates the "play all" button between start and end values on each animation frame, writing
 * the fragment's shared layout params.
 */
package com.media.editor.simpleEdit;

import android.animation.ValueAnimator;

/**
 * Moves the "play all" button from its start margin and alpha to its end ones.
 */
class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Fragment_MultiJoint fragment;
    final float startX;
    final float endX;
    final float startAlpha;
    final float endAlpha;

    AnimatorUpdateListener(final Fragment_MultiJoint fragment, final float startX, final float endX, final float startAlpha, final float endAlpha) {
        this.fragment = fragment;
        this.startX = startX;
        this.endX = endX;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The cast needs a float animator; the value is taken as a 0 to 1 fraction.
        final float value = (float) valueAnimator.getAnimatedValue();
        // Example: startX 0, endX 200, value 0.25 gives leftMargin 50; with alpha 1 to 0, the
        // alpha becomes 0.75.
        this.fragment.totalPlayParams.leftMargin = (int) (this.startX + (this.endX - this.startX) * value);
        this.fragment.totalPlayButton.setAlpha(this.startAlpha + (this.endAlpha - this.startAlpha) * value);
        this.fragment.totalPlayButton.requestLayout();
    }
}
