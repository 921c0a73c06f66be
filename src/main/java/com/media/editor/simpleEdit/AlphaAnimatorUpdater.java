/*
 * On each animation frame, fades the exchange background to the animated value and slides the
 * exchange content through its bottom margin.
 */
package com.media.editor.simpleEdit;

import android.animation.ValueAnimator;

class AlphaAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final Fragment_SplitScreen fragment;

    AlphaAnimatorUpdater(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float floatValue = (float) valueAnimator.getAnimatedValue();
        this.fragment.exchangeBigBg.setAlpha(floatValue);
        // Value 1 gives margin 0. With height 400 and value 0.25 the margin is -(400 * 0.75) =
        // -300.
        this.fragment.exchangeContentParams.bottomMargin = (int) (-this.fragment.exchangeHeight * (1.0f - floatValue));
        this.fragment.exchangeContent.requestLayout();
    }
}
