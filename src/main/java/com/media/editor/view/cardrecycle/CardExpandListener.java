package com.media.editor.view.cardrecycle;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Drives the target view's top margin from 0 to the card scroll's childTopMargin as the animator
 * runs from 0 to 1.
 */
class CardExpandListener implements ValueAnimator.AnimatorUpdateListener {
    final CardScrollView cardScroll;
    final View targetView;

    CardExpandListener(CardScrollView cardView, View targetView) {
        this.cardScroll = cardView;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        float top = cardScroll.childTopMargin * value;
        // The target must sit in a FrameLayout, or this cast fails.
        FrameLayout.LayoutParams movedLayoutParams = (FrameLayout.LayoutParams) targetView.getLayoutParams();
        movedLayoutParams.topMargin = (int) top;
        targetView.requestLayout();
    }
}
