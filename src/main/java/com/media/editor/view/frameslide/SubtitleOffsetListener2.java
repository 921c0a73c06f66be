/*
 * Per-frame animator callback: copies the animated value into slideOffset and requests a redraw;
 * the value must be a Float, or the cast throws.
 */
package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

class SubtitleOffsetListener2 implements ValueAnimator.AnimatorUpdateListener {
    final BottomSubtitleSlideView view;

    SubtitleOffsetListener2(BottomSubtitleSlideView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.slideOffset = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
