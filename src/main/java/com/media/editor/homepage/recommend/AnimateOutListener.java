/*
 * Ends the bars' show animation by scheduling their auto-hide, but only while the media listener
 * reports that playback is running.
 */
package com.media.editor.homepage.recommend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** The bars are shown: while the video plays they hide again 3 s later. */
class AnimateOutListener extends AnimatorListenerAdapter {
    final VideoFloatController controller;

    AnimateOutListener(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (controller.mediaControlListener != null && controller.mediaControlListener.isPlaying()) {
            // All pending callbacks and messages on mHandler are cleared first, so exactly one
            // hide task is pending when the 3 s delay starts. A paused video leaves the bars
            // shown.
            controller.mHandler.removeCallbacksAndMessages(null);
            controller.mHandler.postDelayed(new VisibleAutoHideRunnable(controller), 3000);
        }
    }
}
