package com.media.editor.homepage.recommend;

import android.animation.ValueAnimator;

/** Starts the share button's hint animation while the button is still shown. */
class ShareAnimationStarter implements Runnable {
    final VideoFloatController controller;
    final ValueAnimator animator;

    ShareAnimationStarter(VideoFloatController controller, ValueAnimator animator) {
        this.controller = controller;
        this.animator = animator;
    }

    @Override
    public void run() {
        if (controller.shareLottie != null && controller.shareLottie.isAttachedToWindow()) {
            animator.start();
        }
    }
}
