/*
 * Handles the cancel button of the activation-code dialog: tells the owner's listener, if one is
 * set, then dismisses the dialog.
 */
package com.media.editor.dialog;

import android.view.View;

/**
 * Cancel: reports it and closes the dialog.
 */
class ActivationCancelClick implements View.OnClickListener {
    final DialogFragmenVipActivationCode owner;

    ActivationCancelClick(DialogFragmenVipActivationCode owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The listener is optional; the dialog is dismissed either way.
        if (owner.listener != null) {
            owner.listener.cancel();
        }
        owner.dismiss();
    }
}
