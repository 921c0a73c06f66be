/*
 * Copies each animated float into BottomSubtitleSlideView.slideOffset and invalidates, so the next
 * draw uses that frame's offset.
 */
package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

class SubtitleOffsetListener3 implements ValueAnimator.AnimatorUpdateListener {
    final BottomSubtitleSlideView view;

    SubtitleOffsetListener3(BottomSubtitleSlideView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.slideOffset = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
