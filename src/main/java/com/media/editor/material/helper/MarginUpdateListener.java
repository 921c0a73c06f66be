/*
 * Update listener for showMargin's animation from 0 to ANCHOR_OFFSET. Each frame writes the
 * animated int into the view's top margin and requests layout. The view's layout params must be
 * RelativeLayout.LayoutParams, or the cast throws.
 */
package com.media.editor.material.helper;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

class MarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MaterialLayoutConfig helper;
    final View view;

    MarginUpdateListener(MaterialLayoutConfig helper, View view) {
        this.helper = helper;
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        int margin = (int) animator.getAnimatedValue();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = margin;
        view.requestLayout();
    }
}
