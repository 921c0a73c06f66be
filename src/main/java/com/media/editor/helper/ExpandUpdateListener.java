package com.media.editor.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listener of a looping badge animation: it logs when the animation starts and ends.
 */
class ExpandUpdateListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationStart(Animator animation) {
        common.logger.Logger2.debug("LottieHelper", "badge animation start");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        common.logger.Logger2.debug("LottieHelper", "badge animation end");
    }
}
