/*
 * When the exit animation finishes, removes the pixelation fragment from its manager if it is
 * still added.
 */
package com.media.editor.material.audio;

import android.view.animation.Animation;

import androidx.fragment.app.FragmentTransaction;

class PixelationExitAnimationListener implements Animation.AnimationListener {
    final PixelationFragment fragment;

    PixelationExitAnimationListener(PixelationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        FragmentTransaction ft = fragment.fragmentManager.beginTransaction();
        // A fragment that is no longer added is left alone, so a repeated end callback does not
        // remove it twice; the transaction is simply never committed.
        if (fragment.isAdded()) {
            ft.remove(fragment);
            // Allows state loss, so the removal still goes through after state has been saved.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
