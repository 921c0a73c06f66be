package com.media.editor.drawing;

import com.nineoldandroids.animation.Animator;

/**
 * Adapts an animator listener to AnimationEndListener; the wrapped listener may be null.
 */
class AnimatorEndListener implements Animator.AnimatorListener {
    final WaveDrawable owner;
    final WaveDrawable.AnimationEndListener listener;
    AnimatorEndListener(WaveDrawable owner, WaveDrawable.AnimationEndListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void b(Animator animation) {
    }

    @Override
    public void c(Animator animation) {
        // Only this callback forwards; the other three do nothing.
        if (listener !=null) {
            listener.onAnimationEnd();
        }
    }

    @Override
    public void d(Animator animation) {
    }

    @Override
    public void e(Animator animation) {
    }
}
