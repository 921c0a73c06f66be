/*
 * Per-frame animator callback storing the animated float as clipHeight and topInset as clipHeight
 * − density × 32 (300 at density 3 gives 204), then invalidating.
 */
package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

class ClipHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BottomSubtitleSlideView view;

    ClipHeightUpdateListener(BottomSubtitleSlideView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.clipHeight = (float) animation.getAnimatedValue();
        view.topInset = view.clipHeight - view.density * 32.0F;
        view.invalidate();
    }
}
