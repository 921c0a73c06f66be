package com.media.editor.view.cardrecycle;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

/** Sets an item's top margin to expandedTopMargin times the animated value: from 1 to 0 raises it, from 0 to 1 lowers it back. */
class SelectViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardScrollUpView cardScroll;
    final View itemView;

    SelectViewUpdateListener(CardScrollUpView cardScroll, View itemView) {
        this.cardScroll = cardScroll;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        ((FrameLayout.LayoutParams) itemView.getLayoutParams()).topMargin = (int) (cardScroll.expandedTopMargin * value);
        itemView.requestLayout();
    }
}
