/*
 * Completes the hiding of the more panel: the panel stays visible while its animation runs and is
 * set to GONE only when the animation ends.
 */
package com.media.editor.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the more panel once it has faded out.
 */
class MoreViewHideListener implements Animation.AnimationListener {
    final Fragment_Separate fragment;

    MoreViewHideListener(final Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // GONE also frees the panel's layout space, and MoreClickListener then treats the panel as
        // hidden on the next tap.
        this.fragment.moreView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
