/*
 * Mirror of the lowering animation for the item at upIndex: each frame stores itemTopMargin times
 * one minus the animated value in selectedTopMargin and applies it to that item's on-screen
 * holder, if any.
 */
package com.media.editor.material;

import android.animation.ValueAnimator;

/**
 * Raises the newly selected item: its top margin goes from the item margin to 0.
 */
final class CutToUpAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CutToFragment fragment;

    CutToUpAnimatorUpdateListener(CutToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (Float) animation.getAnimatedValue();
        // Margin 20 with value 0.25 gives 15.
        fragment.selectedTopMargin = (int) (fragment.itemTopMargin * (1 - v));
        CutToFragment.TransitionViewHolder holder = CutToDownAnimatorUpdateListener.findHolder(fragment, fragment.upIndex);
        if (holder != null) {
            holder.contentParams.topMargin = fragment.selectedTopMargin;
            holder.contentOut.requestLayout();
        }
    }
}
