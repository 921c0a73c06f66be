/*
 * Each frame of the lowering animator scales the fragment's itemTopMargin by the animated value,
 * stores it in downTopMargin, and applies it to the item at lastSelectIndex if that item is on
 * screen. findHolder, shared with the raising animation, scans the list's attached children for a
 * holder tag with the wanted position.
 */
package com.media.editor.material;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Lowers the previously selected item: its top margin goes from 0 back to the item margin.
 */
final class CutToDownAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CutToFragment fragment;

    CutToDownAnimatorUpdateListener(CutToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (Float) animation.getAnimatedValue();
        // With itemTopMargin 20 and a value of 0.5 the margin is 10; the int cast drops any
        // fraction.
        fragment.downTopMargin = (int) (fragment.itemTopMargin * v);
        CutToFragment.TransitionViewHolder holder = findHolder(fragment, fragment.lastSelectIndex);
        if (holder != null) {
            holder.contentParams.topMargin = fragment.downTopMargin;
            holder.contentOut.requestLayout();
        }
    }

    /** The on-screen holder of the item at position, or null. */
    static CutToFragment.TransitionViewHolder findHolder(CutToFragment fragment, int position) {
        for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
            View child = fragment.recyclerView.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof CutToFragment.TransitionViewHolder
                    && ((CutToFragment.TransitionViewHolder) tag).position == position) {
                return (CutToFragment.TransitionViewHolder) tag;
            }
        }
        return null;
    }
}
