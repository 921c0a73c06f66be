/*
 * Animator listener that writes each animated float into the view's slideOffset and invalidates,
 * so the view redraws at every animation frame.
 */
package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

class SubtitleOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    final BottomSubtitleSlideView view;

    SubtitleOffsetListener(BottomSubtitleSlideView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.slideOffset = (float) valueAnimator.getAnimatedValue();
        view.invalidate();
    }
}
