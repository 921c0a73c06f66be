/*
 * Finishes a collapse by leaving the target gone and fully transparent, whether the animator ends
 * or is canceled.
 */
package com.media.editor.material.audio.music_new.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideAnimListener extends AnimatorListenerAdapter {
    final View target;

    HideAnimListener(View target) {
        this.target = target;
    }

    /**
     * Cancel does the same as end, so an interrupted collapse leaves no half-hidden view.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        target.setVisibility(View.GONE);
        target.setAlpha(0f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        target.setVisibility(View.GONE);
        target.setAlpha(0f);
    }
}
