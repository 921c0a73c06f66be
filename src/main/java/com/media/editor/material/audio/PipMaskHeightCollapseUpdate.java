/*
 * Shrinks a line view's height and a name view's bottom margin from their start values down to
 * zero as the animator advances.
 */
package com.media.editor.material.audio;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class PipMaskHeightCollapseUpdate implements ValueAnimator.AnimatorUpdateListener {
    final PipMaskFragment fragment;
    final ViewGroup.LayoutParams lineParams;
    final float startHeight;
    final FrameLayout.LayoutParams nameParams;
    final float startMargin;
    final View redLine;
    final View nameView;

    PipMaskHeightCollapseUpdate(PipMaskFragment fragment, ViewGroup.LayoutParams lineParams, float startHeight, FrameLayout.LayoutParams nameParams, float startMargin, View redLine, View nameView) {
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
        // The animated value is cast to a float fraction, so the animator must produce float
        // values.
        float fraction = (float) animation.getAnimatedValue();
        // Linear interpolation toward zero: a start of 400 at fraction 0.25 gives 300, truncated
        // to an int.
        lineParams.height = (int) (startHeight + fraction * (0 - startHeight));
        nameParams.bottomMargin = (int) (startMargin + fraction * (0 - startMargin));
        // Changing layout params does not redraw by itself, so both views request a new layout
        // pass.
        redLine.requestLayout();
        nameView.requestLayout();
    }
}
