/*
 * Update listener for hideMargin's animation from ANCHOR_OFFSET to 0. Each frame sets the view's
 * top margin to the animated int in the existing params and requests layout, so the params must be
 * RelativeLayout.LayoutParams.
 */
package com.media.editor.material.helper;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

class ViewMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MaterialLayoutConfig helper;
    final View view;

    ViewMarginUpdateListener(MaterialLayoutConfig helper, View view) {
        this.helper = helper;
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        int margin = (int) animator.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = margin;
        view.requestLayout();
    }
}
