/*
 * When a ScrollPickerView animation finishes, marks the picker as no longer animating and stores
 * in endState the flag chosen when this listener was built.
 */
package com.media.editor.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PickerAnimEndListener extends AnimatorListenerAdapter {
    final ScrollPickerView picker;
    final boolean endFlag;

    PickerAnimEndListener(ScrollPickerView picker, boolean endFlag) {
        this.picker = picker;
        this.endFlag = endFlag;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        picker.isAnimating = false;
        picker.endState = endFlag;
    }
}
