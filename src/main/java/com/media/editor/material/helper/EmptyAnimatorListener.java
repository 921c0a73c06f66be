/*
 * Listener added by showMargin. Both its start and end callbacks have empty bodies, so it adds no
 * work to the animation.
 */
package com.media.editor.material.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class EmptyAnimatorListener extends AnimatorListenerAdapter {
    final MaterialLayoutConfig helper;

    EmptyAnimatorListener(MaterialLayoutConfig helper) {
        this.helper = helper;
    }

    public void onAnimationEnd(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
