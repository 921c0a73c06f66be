package com.media.editor.simpleEdit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Stops the play button's animation on its last frame and drops this listener, so the next
 * state change starts clean.
 */
class PlayAnimatorListener extends AnimatorListenerAdapter {
    final Fragment_SplitScreen fragment;

    PlayAnimatorListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        if (this.fragment.playLottieView != null) {
            this.fragment.playLottieView.pauseAnimation();
            this.fragment.playLottieView.removeAllAnimatorListeners();
        }
    }
}
