/*
 * Animation listener that removes a BaseEditFragment through its fragmentManager once the
 * animation ends; start and repeat callbacks are ignored.
 */
package com.media.editor.base;

import android.view.animation.Animation;

import androidx.fragment.app.FragmentTransaction;

class EditFragmentAnimationListener implements Animation.AnimationListener{
    final BaseEditFragment fragment;

    EditFragmentAnimationListener(BaseEditFragment baseEditFragment) {
        this.fragment = baseEditFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        FragmentTransaction beginTransaction = this.fragment.fragmentManager.beginTransaction();
        // The isAdded check skips removal when the fragment is already gone.
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state.
        if (this.fragment.isAdded()) {
            beginTransaction.remove(this.fragment);
            beginTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
