/*
 * Mirrors an animator's value onto the controller's share Lottie on each frame, so the Lottie
 * plays at the animator's pace.
 */
package com.media.editor.homepage.recommend;

import android.animation.ValueAnimator;

/** Drives the share button's Lottie hint by the animator's progress. */
class ShareAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoFloatController controller;

    ShareAnimatorUpdateListener(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator; an int animator would throw ClassCastException here.
        controller.shareLottie.setProgress((Float) animation.getAnimatedValue());
    }
}
