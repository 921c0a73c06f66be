package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

/**
 * Animates toolbarOffset (the tail offset). bottomY is recomputed from the clip top and clip size
 * on every frame.
 */
class NewFrameSlideBounceListener  implements ValueAnimator.AnimatorUpdateListener {
    final NewFrameSlideView frameSlideView;

    NewFrameSlideBounceListener(NewFrameSlideView view) {
        this.frameSlideView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        frameSlideView.toolbarOffset = (float) animation.getAnimatedValue();
        frameSlideView.bottomY = (int) (frameSlideView.clipHeightSmall + frameSlideView.clipSize + frameSlideView.toolbarOffset);
        frameSlideView.invalidate();
    }
}
