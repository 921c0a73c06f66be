/*
 * The start is read when the listener is built, so build it just before the animation runs. Each
 * frame scrolls in a straight line to targetX.
 */
package com.media.editor.view.cardrecycle;

import android.animation.ValueAnimator;

/** Scrolls the strip from where it is to targetX. */
class ScrollToUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardScrollView cardScroll;
    final int startX;
    final int targetX;

    ScrollToUpdateListener(CardScrollView cardScroll, int targetX) {
        this.cardScroll = cardScroll;
        this.targetX = targetX;
        startX = cardScroll.getScrollX();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // For example, startX 300, targetX 0 and value 0.5 give 150; the int cast drops any
        // fraction.
        cardScroll.scrollTo((int) (startX + (targetX - startX) * value), 0);
    }
}
