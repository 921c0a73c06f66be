/*
 * Sets the final state of a play-button animation on the fragment: the pause button's alpha and
 * visibility and the "play all" button's left margin.
 */
package com.media.editor.simpleEdit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Leaves the play buttons in their end state: the pause button hidden when its end alpha is 0.
 */
class AnimatorEndListener extends AnimatorListenerAdapter {
    final Fragment_MultiJoint fragment;
    final float endPausePlayAlpha;
    final float endX;

    AnimatorEndListener(final Fragment_MultiJoint fragment, final float endPausePlayAlpha, final float endX) {
        this.fragment = fragment;
        this.endPausePlayAlpha = endPausePlayAlpha;
        this.endX = endX;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        this.fragment.pausePlayButton.setAlpha(this.endPausePlayAlpha);
        // GONE takes the fully transparent button out of layout and touch, rather than leaving it
        // invisible in place.
        this.fragment.pausePlayButton.setVisibility(this.endPausePlayAlpha == 0 ? View.GONE : View.VISIBLE);
        // Sets the exact end margin, since update frames cast to int and may stop short.
        this.fragment.totalPlayParams.leftMargin = (int) this.endX;
        // Changing leftMargin in place does not relayout by itself, so a layout pass is requested.
        this.fragment.totalPlayButton.requestLayout();
    }
}
