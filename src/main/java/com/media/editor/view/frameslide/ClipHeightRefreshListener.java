/*
 * Animator listener that writes each animated value into the view's clipHeight, sets topInset to
 * that height minus 32 dp (density × 32), then redraws.
 */
package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

class ClipHeightRefreshListener implements ValueAnimator.AnimatorUpdateListener {
    final BottomSubtitleSlideView view;

    ClipHeightRefreshListener(BottomSubtitleSlideView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.clipHeight = (float) animation.getAnimatedValue();
        view.topInset = view.clipHeight - view.density * 32.0F;
        view.invalidate();
    }
}
