/*
 * Sets the edit fragment's isScaling field true for the length of the animation and false again
 * when it ends, so that other code can read whether it is running.
 */
package com.media.editor.fragment;

import android.view.animation.Animation;

/**
 * Marks the preview as scaling while its animation runs.
 */
class PreviewShowAnimListener implements Animation.AnimationListener {
    final Fragment_Edit fragment;

    PreviewShowAnimListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.isScaling = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A repeat does not change the flag; only the end lowers it.
        fragment.isScaling = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
