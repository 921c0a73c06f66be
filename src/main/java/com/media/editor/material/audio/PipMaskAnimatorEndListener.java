/*
 * Clears the animated view's tag once its animation ends; the start callback is left empty.
 */
package com.media.editor.material.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PipMaskAnimatorEndListener extends AnimatorListenerAdapter {
    final PipMaskFragment fragment;
    final View view;

    PipMaskAnimatorEndListener(PipMaskFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs only when the animator ends, so whatever tag the view holds stays in place for the
        // whole animation.
        view.setTag(null);
    }
}
