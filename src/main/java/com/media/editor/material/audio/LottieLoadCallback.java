package com.media.editor.material.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Stops the play button's animation on its last frame and detaches itself.
 */
class LottieLoadCallback extends AnimatorListenerAdapter {
    final LottieAnimationView lvPlay;

    LottieLoadCallback(LottieAnimationView lvPlay) {
        this.lvPlay = lvPlay;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        lvPlay.pauseAnimation();
        lvPlay.cancelAnimation();
        lvPlay.removeAllAnimatorListeners();
    }
}
