/*
 * Each animator frame writes the animated fraction into the fragment's exchange views, fading the
 * background and shifting the content down through a negative bottom margin.
 */
package com.media.editor.simpleEdit;

import android.animation.ValueAnimator;

/**
 * Fades the exchange panel out and slides it down: the reverse of AlphaAnimatorUpdater.
 */
class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Fragment_SplitScreen fragment;

    UpdateListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float floatValue = (float) valueAnimator.getAnimatedValue();
        this.fragment.exchangeBigBg.setAlpha(1.0f - floatValue);
        // At fraction 1 with a 200 px exchangeHeight the margin is -200, so the content moves down
        // by its own height; requestLayout is what makes the changed params take effect.
        this.fragment.exchangeContentParams.bottomMargin = (int) (-this.fragment.exchangeHeight * floatValue);
        this.fragment.exchangeContent.requestLayout();
    }
}
