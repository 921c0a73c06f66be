package com.media.editor.dialog;

import android.content.DialogInterface;

/**
 * Confirm of the leave hint: reports it. The alert closes itself.
 */
class BackHintConfirmClick implements DialogInterface.OnClickListener {
    final BackHintDialog owner;

    BackHintConfirmClick(BackHintDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.listener != null) {
            owner.listener.confirm();
        }
    }
}
