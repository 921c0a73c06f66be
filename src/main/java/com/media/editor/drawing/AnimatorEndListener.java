/*
 * Adapts a library animator listener to the single-callback AnimationEndListener: only the end
 * event is forwarded, start, cancel and repeat are ignored, and a null listener makes the end a
 * no-op.
 */
package com.media.editor.drawing;

import com.nineoldandroids.animation.Animator;

class AnimatorEndListener implements Animator.AnimatorListener {
    final WaveDrawable owner;
    final WaveDrawable.AnimationEndListener listener;
    AnimatorEndListener(WaveDrawable owner, WaveDrawable.AnimationEndListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (listener !=null) {
            listener.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
