package com.media.editor.material.audio;

import android.view.View;

/**
 * Confirm button of the cut dialog: saves the offset, dismisses, then runs the caller's runnable.
 */
class ConfirmClickListener implements View.OnClickListener {
    final AudioCutDialogFragment fragment;

    ConfirmClickListener(AudioCutDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveAndDismiss();
        if (fragment.mRunable != null) {
            fragment.mRunable.run();
        }
    }
}
