package com.media.editor.view.cardrecycle;

import android.animation.ValueAnimator;
import android.view.View;

/** Widens a group's frame from the group card alone to the card with all its children. */
class GroupShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardScrollView cardScroll;
    final CardScrollView.GroupViewBean group;
    final View frame;

    GroupShowUpdateListener(CardScrollView cardScroll, CardScrollView.GroupViewBean group, View frame) {
        this.cardScroll = cardScroll;
        this.group = group;
        this.frame = frame;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        frame.getLayoutParams().width = (int) (group.parentWidth + (group.contentWidth - group.parentWidth) * value);
        frame.requestLayout();
    }
}
