/*
 * Animator callback for LrcView.animateToLine. Each frame copies the animated float into the
 * view's scrollOffset and redraws, so onDraw renders the intermediate positions.
 */
package com.media.editor.xunfei.lrc;

import android.animation.ValueAnimator;
import android.util.Log;

class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LrcView lrcView;

    OffsetUpdateListener(LrcView lrcView) {
        this.lrcView = lrcView;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator was created with ofFloat, so the value is always a Float.
        this.lrcView.scrollOffset = (Float)animator.getAnimatedValue();
        Log.d("test", "scrollTo mOffset: " + this.lrcView.scrollOffset);
        this.lrcView.invalidate();
    }
}
