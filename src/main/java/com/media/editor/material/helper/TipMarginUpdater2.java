/*
 * Update listener that writes each animated int into the top margin of the helper's tipImage and
 * sets the params again, which triggers a new layout. tipImage must use
 * RelativeLayout.LayoutParams.
 */
package com.media.editor.material.helper;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class TipMarginUpdater2 implements ValueAnimator.AnimatorUpdateListener {
    final ImageTipHelper helper;

    TipMarginUpdater2(ImageTipHelper helper) {
        this.helper = helper;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.tipImage.getLayoutParams();
        layoutParams.topMargin = (int) animator.getAnimatedValue();
        helper.tipImage.setLayoutParams(layoutParams);
    }
}
