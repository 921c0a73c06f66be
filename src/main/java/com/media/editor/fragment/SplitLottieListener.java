package com.media.editor.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Puts the split button's cut animation back on its first frame when it ends.
 */
class SplitLottieListener extends AnimatorListenerAdapter {
    final Fragment_FrameSlide fragment;

    SplitLottieListener(Fragment_FrameSlide fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.lottieV != null) {
            fragment.lottieV.setProgress(0f);
        }
    }
}
