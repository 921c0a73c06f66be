package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

/**
 * The same update as the bounce listener: the animated value is stored in bounceOffset.
 */
class NewFrameSlideFlingListener  implements ValueAnimator.AnimatorUpdateListener {
    final NewFrameSlideView frameSlideView;

    NewFrameSlideFlingListener(NewFrameSlideView view) {
        this.frameSlideView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        frameSlideView.bounceOffset = (float) animation.getAnimatedValue();
        frameSlideView.contentOffset = (int) (frameSlideView.baseOffset + frameSlideView.trackHeight + frameSlideView.bounceOffset);
        frameSlideView.invalidate();
    }
}
