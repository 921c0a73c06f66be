/*
 * Animator update listener that copies each animated float into the view's clipHeight, sets
 * trackOffsetTop to 32 dp less (density times 32), and redraws.
 */
package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

class MusicBgClipAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final NewMusicBgSlideView view;

    MusicBgClipAnimListener(NewMusicBgSlideView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.clipHeight = (float) animation.getAnimatedValue();
        view.trackOffsetTop = view.clipHeight - view.density * 32;
        view.invalidate();
    }

}
