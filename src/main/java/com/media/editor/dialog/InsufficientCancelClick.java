/*
 * Cancel-button handler of a DialogFraVoiceToWordsInsufficient; it calls only the owner's close
 * and notifies no listener.
 */
package com.media.editor.dialog;

import android.view.View;

/**
 * Cancel: closes the dialog.
 */
class InsufficientCancelClick implements View.OnClickListener {
    final DialogFraVoiceToWordsInsufficient owner;

    InsufficientCancelClick(DialogFraVoiceToWordsInsufficient owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.close();
    }
}
