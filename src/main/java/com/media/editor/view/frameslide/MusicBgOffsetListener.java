/*
 * Animator update listener that writes each animated float into the view's trackOffsetBottom and
 * requests a redraw; nothing else is recomputed.
 */
package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

class MusicBgOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    final NewMusicBgSlideView view;

    MusicBgOffsetListener(NewMusicBgSlideView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.trackOffsetBottom = (float) animation.getAnimatedValue();
        view.invalidate();
    }

}
