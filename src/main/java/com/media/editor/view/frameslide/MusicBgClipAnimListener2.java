/*
 * Does the same per-frame update as MusicBgClipAnimListener: the animated value goes into
 * clipHeight, trackOffsetTop is set 32 dp less, then the view redraws.
 */
package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

class MusicBgClipAnimListener2  implements ValueAnimator.AnimatorUpdateListener {
    final NewMusicBgSlideView view;

    MusicBgClipAnimListener2(NewMusicBgSlideView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.clipHeight = (float) animation.getAnimatedValue();
        view.trackOffsetTop = view.clipHeight - view.density * 32;
        view.invalidate();
    }

}
