/*
 * Keeps one piece of shared state: the edit fragment's isScaling field, set true in
 * onAnimationStart and false in onAnimationEnd, so that other code can tell an animation is
 * running.
 */
package com.media.editor.fragment;

import android.view.animation.Animation;

/**
 * Marks the preview as scaling while its animation runs.
 */
class PreviewHideAnimListener implements Animation.AnimationListener {
    final Fragment_Edit fragment;

    PreviewHideAnimListener(Fragment_Edit fragment, int intervalH) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.isScaling = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A repeat leaves the flag alone, so it stays true through every cycle until the end.
        fragment.isScaling = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
