/*
 * Removes a subtitle-edit dialog fragment once its exit animation ends. Only the end callback does
 * anything; the start and repeat callbacks are empty.
 */
package com.media.editor.xunfei.fragment;

import android.view.animation.Animation;

import androidx.fragment.app.FragmentTransaction;

class DismissAnimationListener implements Animation.AnimationListener {
    final FragmentDialogXFSubtitleModify dialog;

    DismissAnimationListener(FragmentDialogXFSubtitleModify dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The dialog is removed only if it is still attached, so a second end callback cannot
        // remove it twice. Because of commitAllowingStateLoss, the removal does not throw when the
        // host state has already been saved.
        FragmentTransaction transaction = this.dialog.fragmentManager.beginTransaction();
        if (this.dialog.isAdded()) {
            transaction.remove(this.dialog);
            transaction.commitAllowingStateLoss();
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
