/*
 * Listener added by hideMargin. Its overrides only call the AnimatorListenerAdapter versions, so
 * the shrink animation has no extra start or end work.
 */
package com.media.editor.material.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class NoopAnimatorListener extends AnimatorListenerAdapter {
    final MaterialLayoutConfig helper;

    NoopAnimatorListener(MaterialLayoutConfig helper) {
        this.helper = helper;
    }

    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
