package com.media.editor.homepage.recommend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import common.MainThreadHandler;

/** End of the share hint: it rests on its first frame and plays again 3 s later. */
class ShareAnimatorListener extends AnimatorListenerAdapter {
    final VideoFloatController controller;
    final ValueAnimator animator;

    ShareAnimatorListener(VideoFloatController controller, ValueAnimator animator) {
        this.controller = controller;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controller.shareLottie.setProgress(0f);
        MainThreadHandler.postDelayed(new ShareAnimationStarter(controller, animator), 3000);
    }
}
