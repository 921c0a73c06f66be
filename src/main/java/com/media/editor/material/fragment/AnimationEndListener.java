package com.media.editor.material.fragment;

import android.view.animation.Animation;

/**
 * Listens to the container's hide animation once; when it ends the listener is dropped, so later
 * show animations run without it.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final FragmentSubtitleStickerContainer container;

    AnimationEndListener(FragmentSubtitleStickerContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        container.dismissAnimationListener = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
