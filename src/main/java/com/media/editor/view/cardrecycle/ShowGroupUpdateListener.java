package com.media.editor.view.cardrecycle;

import android.animation.ValueAnimator;
import android.view.View;

/** Widens a section's frame from the type card alone to the card with all its items. */
class ShowGroupUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardScrollUpView.GroupInfo group;
    final View frame;

    ShowGroupUpdateListener(CardScrollUpView cardScroll, CardScrollUpView.GroupInfo group, View typeView) {
        this.group = group;
        this.frame = (View) typeView.getParent();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        frame.getLayoutParams().width = (int) (group.itemWidth + (group.groupWidth - group.itemWidth) * value);
        frame.requestLayout();
    }
}
