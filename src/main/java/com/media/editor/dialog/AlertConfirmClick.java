/*
 * Handles the voice-to-words alert's confirm button by asking the owner to close; no listener is
 * called here.
 */
package com.media.editor.dialog;

import android.view.View;

/**
 * Confirm: closes the alert (onDestroy reports it).
 */
class AlertConfirmClick implements View.OnClickListener {
    final DialogFraVoiceToWordsAlert owner;

    AlertConfirmClick(DialogFraVoiceToWordsAlert owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.close();
    }
}
