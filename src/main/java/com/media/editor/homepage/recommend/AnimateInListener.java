package com.media.editor.homepage.recommend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** The bars are hidden: a pending auto-hide has nothing left to do. */
class AnimateInListener extends AnimatorListenerAdapter {
    final VideoFloatController controller;

    AnimateInListener(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controller.mHandler.removeCallbacksAndMessages(null);
    }
}
