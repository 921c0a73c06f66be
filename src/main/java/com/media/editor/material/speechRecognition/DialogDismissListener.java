/*
 * Animation listener that removes the speech-recognition panel once an animation ends. It uses the
 * FragmentManager saved by the panel's show call. It skips the removal when the panel is no longer
 * added, and it ignores animation start and repeat.
 */
package com.media.editor.material.speechRecognition;

import android.view.animation.Animation;

import androidx.fragment.app.FragmentTransaction;

class DialogDismissListener implements Animation.AnimationListener {
    final SpeechRecognitionDialogFragment fragment;

    DialogDismissListener(SpeechRecognitionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        FragmentTransaction ft = fragment.fragmentManager.beginTransaction();
        if (fragment.isAdded()) {
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
