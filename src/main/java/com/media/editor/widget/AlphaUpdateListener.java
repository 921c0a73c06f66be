/*
 * Passes each frame value of a tab's selection animator to setScale on its RingDrawable
 * background, so the ring grows as the animator runs from 0 to its target.
 */
package com.media.editor.widget;

import com.media.editor.drawing.RingDrawable;
import com.nineoldandroids.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TabItem tab;

    AlphaUpdateListener(TabItem tab) {
        this.tab = tab;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float alpha = (Float) animation.getAnimatedValue();
        ((RingDrawable) tab.selectedBackground).setScale(alpha);
    }
}
