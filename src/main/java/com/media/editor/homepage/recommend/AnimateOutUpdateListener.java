package com.media.editor.homepage.recommend;

import android.animation.ValueAnimator;

/**
 * Shows the big seek bar and the top bar again: from the positions saved at the start toward
 * their shown margins, while the thin line seek bar fades out.
 */
class AnimateOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoFloatController controller;

    AnimateOutUpdateListener(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (Float) animation.getAnimatedValue();
        VideoFloatController c = controller;
        c.seekbarLayoutParams.bottomMargin = (int) (c.savedBottomMargin * (1f - v));
        c.topBarLayoutParams.topMargin = (int) (c.savedTopBarMargin + (c.topBarShownMargin - c.savedTopBarMargin) * v);
        c.lineSeekBar.setAlpha(c.savedLineAlpha * (1f - v));
        c.seekbarLayout.requestLayout();
        c.topBarLayout.requestLayout();
    }
}
