/*
 * Animator listener that sets MHorizontalScrollView's animator field to null when an animation
 * ends, so the view stops holding the finished animator; the start callback does nothing.
 */
package com.media.editor.mainedit.dragopen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ReboundClearAnimatorListener extends AnimatorListenerAdapter {
    final MHorizontalScrollView scrollView;

    ReboundClearAnimatorListener(MHorizontalScrollView view) {
        this.scrollView = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        scrollView.animator = null;
    }
    @Override
    public void onAnimationStart(Animator animator) {
        
    }
}
