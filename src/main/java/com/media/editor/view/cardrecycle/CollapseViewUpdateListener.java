package com.media.editor.view.cardrecycle;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

/** Lowers an item back to expandedTopMargin as the animator runs from 0 to 1. The top margin is expandedTopMargin times the animated value. */
class CollapseViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardScrollUpView cardScroll;
    final View itemView;

    CollapseViewUpdateListener(CardScrollUpView cardScroll, View itemView) {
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
