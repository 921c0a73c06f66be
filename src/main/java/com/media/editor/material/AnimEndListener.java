/*
 * Ends a selection animation on CutToFragment. When the animation finishes and its FloatAnimator
 * was not marked abandon, it cancels that animator, drops the reference and sets the fragment's
 * lastSelectIndex to -11.
 */
package com.media.editor.material;

import android.animation.Animator;

import com.media.editor.material.color.AnimatorListenerBase;
import com.media.editor.material.color.FloatAnimator;

class AnimEndListener extends AnimatorListenerBase{
    final CutToFragment fragment;


    AnimEndListener(CutToFragment cutToFragment, FloatAnimator floatAnimator) {
        super(floatAnimator);
        this.fragment = cutToFragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (floatAnimator != null && !floatAnimator.abandon) {
            floatAnimator.cancel();
            // With the reference cleared, later end callbacks do nothing.
            floatAnimator = null;
            fragment.lastSelectIndex = -11;
        }
    }
}
