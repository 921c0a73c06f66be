/*
 * Animator update callback that scrolls a NestedLinearLayoutParent to x = 0 and y = each animated
 * Integer value. It skips values that are not Integers, such as float animator output.
 */
package com.media.editor.view;

import android.animation.ValueAnimator;

class ScrollAnimatorListener implements  ValueAnimator.AnimatorUpdateListener {

    final NestedLinearLayoutParent scrollParent;

    ScrollAnimatorListener(NestedLinearLayoutParent v)
    {
        this.scrollParent = v;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if(animator.getAnimatedValue() instanceof Integer) {
            scrollParent.scrollTo(0, (Integer) animator.getAnimatedValue());
        }
    }
}
