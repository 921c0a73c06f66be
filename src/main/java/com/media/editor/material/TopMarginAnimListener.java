/*
 * Animates a list item's top margin: each frame sets the holder's content top margin to
 * fragment.itemTopMargin times the animated value and requests layout. Frames from an animator
 * marked abandon are skipped. Example: itemTopMargin 40 and value 0.25 give a 10 px margin.
 */
package com.media.editor.material;

import android.animation.ValueAnimator;

import com.media.editor.material.color.FloatAnimator;

class TopMarginAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final CutToFragment.TransitionViewHolder itemHolder;
    final CutToFragment fragment;

    TopMarginAnimListener(CutToFragment cutToFragment, CutToFragment.TransitionViewHolder itemHolder) {
        this.fragment = cutToFragment;
        this.itemHolder = itemHolder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The listener must be attached to a FloatAnimator; any other ValueAnimator fails this
        // cast.
        FloatAnimator floatAnimator = (FloatAnimator) animation;
        if (floatAnimator.abandon) {
            return;
        }
        float v = (Float) animation.getAnimatedValue();
        itemHolder.contentParams.topMargin = (int) (fragment.itemTopMargin * v);
        itemHolder.contentOut.requestLayout();
    }
}
