package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

/**
 * Animates bounceOffset. The content offset is recomputed from the current base and track height
 * on every frame.
 */
class NewFrameSlideBounceListener  implements ValueAnimator.AnimatorUpdateListener {
    final NewFrameSlideView frameSlideView;

    NewFrameSlideBounceListener(NewFrameSlideView view) {
        this.frameSlideView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        frameSlideView.bounceOffset = (float) animation.getAnimatedValue();
        frameSlideView.contentOffset = (int) (frameSlideView.baseOffset + frameSlideView.trackHeight + frameSlideView.bounceOffset);
        frameSlideView.invalidate();
    }
}
