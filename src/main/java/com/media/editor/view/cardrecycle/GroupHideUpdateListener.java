/*
 * Each frame sets the frame width by straight-line interpolation, from the width it had when this
 * listener was made to group.parentWidth, then requests a layout so the new width takes effect.
 */
package com.media.editor.view.cardrecycle;

import android.animation.ValueAnimator;
import android.view.View;

/** Narrows a group's frame from its current width back to the group card alone. */
class GroupHideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardScrollView cardScroll;
    final CardScrollView.GroupViewBean group;
    final View frame;
    final int startWidth;

    GroupHideUpdateListener(CardScrollView cardScroll, CardScrollView.GroupViewBean group, View frame) {
        this.cardScroll = cardScroll;
        this.group = group;
        this.frame = frame;
        // Read once here, so a collapse started partway through an expansion begins from the width
        // reached so far.
        startWidth = frame.getLayoutParams().width;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // For example, startWidth 600, parentWidth 200 and value 0.5 give 600 + (200 - 600) * 0.5
        // = 400.
        frame.getLayoutParams().width = (int) (startWidth + (group.parentWidth - startWidth) * value);
        frame.requestLayout();
    }
}
