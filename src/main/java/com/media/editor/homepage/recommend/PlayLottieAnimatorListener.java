package com.media.editor.homepage.recommend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;

/** End of one play/pause icon animation: the listener leaves, so each run adds only its own. */
class PlayLottieAnimatorListener extends AnimatorListenerAdapter {
    final VideoFloatController controller;
    final LottieAnimationView animation;

    PlayLottieAnimatorListener(VideoFloatController controller, LottieAnimationView animation) {
        this.controller = controller;
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animation.removeAnimatorListener(this);
    }
}
