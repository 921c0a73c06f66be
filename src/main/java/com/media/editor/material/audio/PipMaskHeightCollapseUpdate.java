package com.media.editor.material.audio;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Mirror of the expand animation: height and bottom margin shrink from their start values to 0.
 */
class PipMaskHeightCollapseUpdate implements ValueAnimator.AnimatorUpdateListener {
    final PipMaskFragment fragment;
    final ViewGroup.LayoutParams layoutParams;
    final float startHeight;
    final FrameLayout.LayoutParams layoutParams1;
    final float startMargin;
    final View view;
    final View view1;

    PipMaskHeightCollapseUpdate(PipMaskFragment fragment, ViewGroup.LayoutParams layoutParams, float startHeight, FrameLayout.LayoutParams layoutParams1, float startMargin, View view, View view1) {
        this.fragment = fragment;
        this.layoutParams = layoutParams;
        this.startHeight = startHeight;
        this.layoutParams1 = layoutParams1;
        this.startMargin = startMargin;
        this.view = view;
        this.view1 = view1;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        // For example, start 400 at fraction 0.25 gives 300. At fraction 1 the view has zero
        // height.
        layoutParams.height = (int) (startHeight + fraction * (0 - startHeight));
        layoutParams1.bottomMargin = (int) (startMargin + fraction * (0 - startMargin));
        view.requestLayout();
        view1.requestLayout();
    }
}
