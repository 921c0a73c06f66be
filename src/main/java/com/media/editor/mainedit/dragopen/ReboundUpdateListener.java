/*
 * Receives each frame of a rebound ValueAnimator, logs the integer value, and posts it to the
 * view's handler as a ReboundScrollRunnable, so the scroll is applied there rather than inside the
 * animator callback.
 */
package com.media.editor.mainedit.dragopen;

import android.animation.ValueAnimator;

import com.media.editor.Course.CourseLogger;

class ReboundUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MHorizontalScrollView scrollView;

    ReboundUpdateListener(MHorizontalScrollView view) {
        this.scrollView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // This cast assumes the animator was built with ValueAnimator.ofInt.
        int value = (int) valueAnimator.getAnimatedValue();
        CourseLogger.info("wjw02","dragopen-MHorizontalScrollView-reboundUpdateListener-value->" + value);

        scrollView.mHandler.post(new ReboundScrollRunnable(this, value));
    }
}
