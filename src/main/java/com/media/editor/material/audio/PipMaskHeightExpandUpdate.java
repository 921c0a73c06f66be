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
    final ViewGroup.LayoutParams lineParams;
    final float startHeight;
    final FrameLayout.LayoutParams nameParams;
    final float startMargin;
    final View redLine;
    final View nameView;

    PipMaskHeightExpandUpdate(PipMaskFragment fragment, ViewGroup.LayoutParams lineParams, float startHeight, FrameLayout.LayoutParams nameParams, float startMargin, View redLine, View nameView) {
        this.fragment = fragment;
        this.lineParams = lineParams;
        this.startHeight = startHeight;
        this.nameParams = nameParams;
        this.startMargin = startMargin;
        this.redLine = redLine;
        this.nameView = nameView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        // Linear interpolation, e.g. start 0, target 600, fraction 0.5 gives 300. Truncated to
        // int.
        lineParams.height = (int) (startHeight + fraction * (fragment.selectedLineHeight - startHeight));
        // The margin also ends at selectedLineHeight, so both move by the same target.
        nameParams.bottomMargin = (int) (startMargin + fraction * (fragment.selectedLineHeight - startMargin));
        redLine.requestLayout();
        nameView.requestLayout();
    }
}
