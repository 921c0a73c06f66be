package com.media.editor.material.color;

import android.animation.Animator;

/**
 * Animator listener bound to one FloatAnimator; subclasses handle start and end, cancel and
 * repeat are ignored.
 */
public abstract class AnimatorListenerBase implements Animator.AnimatorListener {

    /** The animator this listener belongs to; subclasses may clear it once handled. */
    protected FloatAnimator floatAnimator;

    protected AnimatorListenerBase(FloatAnimator floatAnimator) {
        this.floatAnimator = floatAnimator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
