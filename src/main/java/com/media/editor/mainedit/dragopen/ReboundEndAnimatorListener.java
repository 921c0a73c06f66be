/*
 * Ends the second rebound phase that ReboundStartAnimatorListener starts.
 */
package com.media.editor.mainedit.dragopen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.media.editor.Course.CourseLogger;

class ReboundEndAnimatorListener extends AnimatorListenerAdapter {
    final MHorizontalScrollView scrollView;

    ReboundEndAnimatorListener(MHorizontalScrollView view) {
        this.scrollView = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        CourseLogger.info("wjw02","dragopen-MHorizontalScrollView-reboundAnimatorEndListener->");
        scrollView.animator = null;
        // Clearing the flag makes any ReboundScrollRunnable still waiting in the handler queue
        // skip its scroll update, so no stale value is applied after the rebound ends.
        scrollView.isAutoScrolling = false;
        int lastValue = (int) ((ValueAnimator) animator).getAnimatedValue();
    }
}
