package com.media.editor.fragment;

import android.view.animation.Animation;

/**
 * Listener of the album arrow's turn; the arrow keeps its end angle (fillAfter), nothing else
 * follows.
 */
class AlbumArrowAnimListener implements Animation.AnimationListener {
    final Fragment_SelectItems owner;

    AlbumArrowAnimListener(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
