/*
 * Both ends are fixed in the constructor: the current scroll, and the offsetX from the GroupInfo
 * tag of the view at position. Each frame scrolls horizontally between them in a straight line and
 * keeps the vertical scroll at 0.
 */
package com.media.editor.view.cardrecycle;

import android.animation.ValueAnimator;
import android.view.View;

import com.media.editor.R;

/** Scrolls the strip from where it is to the start of the section at the given position. */
class ScrollToTypeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardScrollUpView cardScroll;
    final int startX;
    final int targetX;

    ScrollToTypeUpdateListener(CardScrollUpView cardScroll, int position) {
        this.cardScroll = cardScroll;
        startX = cardScroll.getScrollX();
        View typeView = cardScroll.getItemView(position);
        // If there is no view at position, the target equals the start and the strip stays where
        // it is.
        targetX = typeView == null ? startX : ((CardScrollUpView.GroupInfo) typeView.getTag(R.id.tag_view_default)).offsetX;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // For example, startX 100, targetX 500 and value 0.25 give 200.
        cardScroll.scrollTo((int) (startX + (targetX - startX) * value), 0);
    }
}
