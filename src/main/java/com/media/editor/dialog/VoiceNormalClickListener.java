/*
 * Calls onNormalSelected when the owner has a listener, then dismisses in either case, so the
 * dialog closes even with no listener set.
 */
package com.media.editor.dialog;

import android.view.View;

/**
 * Normal transcription: reports the choice and closes the dialog.
 */
class VoiceNormalClickListener implements View.OnClickListener {
    final DialogFragmentVoiceToWords owner;

    VoiceNormalClickListener(DialogFragmentVoiceToWords owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onNormalSelected();
        }
        owner.dismiss();
    }
}
