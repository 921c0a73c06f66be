package com.media.editor.material.color;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * ValueAnimator over floats that can hand itself to simple listeners. Once cancelled it is marked
 * abandoned, so listeners can ignore its late updates.
 */
public class FloatAnimator extends ValueAnimator {

    /** Gets each animation frame. */
    public interface UpdateListener {
        void update(FloatAnimator animation);
    }

    /** Gets the start, end and cancel of the animation. */
    public interface AnimatorListener {
        void onAnimationStart(FloatAnimator animation);

        void onAnimationEnd(FloatAnimator animation);

        void onAnimationCancel(FloatAnimator animation);
    }

    /** Set once the animator is cancelled. */
    public boolean abandon;

    public static FloatAnimator ofFloat(float... values) {
        FloatAnimator animator = new FloatAnimator();
        animator.setFloatValues(values);
        return animator;
    }

    public void addUpdateListener(final UpdateListener listener) {
        addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.update(FloatAnimator.this);
            }
        });
    }

    public void addListener(final AnimatorListener listener) {
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(FloatAnimator.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(FloatAnimator.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(FloatAnimator.this);
            }
        });
    }

    @Override
    public void cancel() {
        abandon = true;
        super.cancel();
    }
}
