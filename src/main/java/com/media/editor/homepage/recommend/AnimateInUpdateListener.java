package com.media.editor.homepage.recommend;

import android.animation.ValueAnimator;

/**
 * Hides the big seek bar and the top bar: from the positions saved at the start toward their
 * hidden margins, while the thin line seek bar fades in.
 */
class AnimateInUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoFloatController controller;

    AnimateInUpdateListener(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (Float) animation.getAnimatedValue();
        VideoFloatController c = controller;
        c.seekbarLayoutParams.bottomMargin = (int) (c.savedBottomMargin + (c.hiddenBottomMargin - c.savedBottomMargin) * v);
        c.topBarLayoutParams.topMargin = (int) (c.savedTopBarMargin + (c.topBarHiddenMargin - c.savedTopBarMargin) * v);
        c.lineSeekBar.setAlpha(c.savedLineAlpha + (1f - c.savedLineAlpha) * v);
        c.seekbarLayout.requestLayout();
        c.topBarLayout.requestLayout();
    }
}
