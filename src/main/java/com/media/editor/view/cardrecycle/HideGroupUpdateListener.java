/*
 * Each frame moves the section frame, from the width it had when this listener was made, toward
 * group.itemWidth in a straight line.
 */
package com.media.editor.view.cardrecycle;

import android.animation.ValueAnimator;
import android.view.View;

/** Narrows a section's frame from its current width back to the type card alone. */
class HideGroupUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardScrollUpView.GroupInfo group;
    final View frame;
    final int startWidth;

    HideGroupUpdateListener(CardScrollUpView cardScroll, CardScrollUpView.GroupInfo group, View typeView) {
        this.group = group;
        // The width that shows or hides the items belongs to the type view's parent, not to the
        // type view itself.
        this.frame = (View) typeView.getParent();
        startWidth = frame.getLayoutParams().width;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // For example, startWidth 500, itemWidth 100 and value 0.75 give 500 - 300 = 200.
        frame.getLayoutParams().width = (int) (startWidth + (group.itemWidth - startWidth) * value);
        frame.requestLayout();
    }
}
