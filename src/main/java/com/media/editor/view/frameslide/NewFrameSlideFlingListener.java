package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

/**
 * The same update as the bounce listener: the animated value is stored in toolbarOffset.
 */
class NewFrameSlideFlingListener  implements ValueAnimator.AnimatorUpdateListener {
    final NewFrameSlideView frameSlideView;

    NewFrameSlideFlingListener(NewFrameSlideView view) {
        this.frameSlideView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        frameSlideView.toolbarOffset = (float) animation.getAnimatedValue();
        frameSlideView.bottomY = (int) (frameSlideView.clipHeightSmall + frameSlideView.clipSize + frameSlideView.toolbarOffset);
        frameSlideView.invalidate();
    }
}
