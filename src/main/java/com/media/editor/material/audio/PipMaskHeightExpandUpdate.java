package com.media.editor.material.audio;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Animates a view's height and another view's bottom margin from their start values up to
 * selectedLineHeight.
 */
class PipMaskHeightExpandUpdate implements ValueAnimator.AnimatorUpdateListener {
    final PipMaskFragment fragment;
    final ViewGroup.LayoutParams layoutParams;
    final float startHeight;
    final FrameLayout.LayoutParams layoutParams1;
    final float startMargin;
    final View view;
    final View view1;

    PipMaskHeightExpandUpdate(PipMaskFragment fragment, ViewGroup.LayoutParams layoutParams, float startHeight, FrameLayout.LayoutParams layoutParams1, float startMargin, View view, View view1) {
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
        // Linear interpolation, e.g. start 0, target 600, fraction 0.5 gives 300. Truncated to
        // int.
        layoutParams.height = (int) (startHeight + fraction * (fragment.selectedLineHeight - startHeight));
        // The margin also ends at selectedLineHeight, so both move by the same target.
        layoutParams1.bottomMargin = (int) (startMargin + fraction * (fragment.selectedLineHeight - startMargin));
        view.requestLayout();
        view1.requestLayout();
    }
}
