/*
 * When the first rebound animation ends, this listener starts a second ValueAnimator on the same
 * view that runs from startValue back down to 0. It reuses the view's shared update listener, and
 * its end listener finishes the rebound.
 */
package com.media.editor.mainedit.dragopen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

class ReboundStartAnimatorListener extends AnimatorListenerAdapter {
    final MHorizontalScrollView scrollView;
    final int startValue;

    ReboundStartAnimatorListener(MHorizontalScrollView view, int startValue) {
        this.scrollView = view;
        this.startValue = startValue;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Replaces the view's animator field, so from here on that field refers to the second
        // animator and not the finished first one.
        scrollView.animator = ValueAnimator.ofInt(startValue, 0);
        // The second phase lasts two thirds of animDuration, using integer division: for example,
        // an animDuration of 250 gives 500 / 3 = 166 ms.
        scrollView.animator.setDuration((scrollView.animDuration * 2) / 3);
        scrollView.animator.setInterpolator(new DecelerateInterpolator());
        scrollView.animator.addUpdateListener(scrollView.updateListener);
        scrollView.animator.addListener(scrollView.endListener);
        scrollView.animator.start();
    }
    @Override
    public void onAnimationStart(Animator animator) {
        
    }
}
