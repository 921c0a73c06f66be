/*
 * Handles the cancel button of the voice-to-words consume dialog by asking the owner to close; no
 * listener is called here.
 */
package com.media.editor.dialog;

import android.view.View;

/**
 * Cancel: closes the dialog without consuming credits.
 */
class ConsumeCancelClick implements View.OnClickListener {
    final DialogFraVoiceToWordsConsume owner;

    ConsumeCancelClick(DialogFraVoiceToWordsConsume owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.close();
    }
}
