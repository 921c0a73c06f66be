/*
 * Animates the edit view's container height: each Integer frame value is written into the given
 * LayoutParams, which are then set on the container again.
 */
package com.media.editor.material.fragment;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FragmentSubtitleViewEdit editView;
    final RelativeLayout.LayoutParams layoutParams;

    HeightAnimatorUpdateListener(FragmentSubtitleViewEdit editView, RelativeLayout.LayoutParams layoutParams) {
        this.editView = editView;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
        // Setting the params on the view again requests a new layout; changing the height field
        // alone would not resize the container.
        editView.containerLayout.setLayoutParams(layoutParams);
    }
}
