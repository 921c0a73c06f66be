/*
 * Animator listener for the split-screen fragment whose start and end callbacks do nothing, so
 * attaching it only keeps a fragment reference.
 */
package com.media.editor.simpleEdit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class EmptyAnimatorListener extends AnimatorListenerAdapter {
    final Fragment_SplitScreen fragment;

    EmptyAnimatorListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }



    @Override
    public void onAnimationStart(final Animator animator) {
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
    }


}
