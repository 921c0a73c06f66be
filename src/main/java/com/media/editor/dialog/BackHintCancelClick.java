package com.media.editor.dialog;

import android.content.DialogInterface;

/**
 * Cancel of the leave hint: reports it. The alert closes itself.
 */
class BackHintCancelClick implements DialogInterface.OnClickListener {
    final BackHintDialog owner;

    BackHintCancelClick(BackHintDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.listener != null) {
            owner.listener.cancel();
        }
    }
}
