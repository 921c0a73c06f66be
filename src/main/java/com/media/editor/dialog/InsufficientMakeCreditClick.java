/*
 * Handler for the earn-credits button of a DialogFraVoiceToWordsInsufficient; it calls only the
 * owner's close and reports nothing further.
 */
package com.media.editor.dialog;

import android.view.View;

/**
 * "Earn credits": closes the dialog.
 */
class InsufficientMakeCreditClick implements View.OnClickListener {
    final DialogFraVoiceToWordsInsufficient owner;

    InsufficientMakeCreditClick(DialogFraVoiceToWordsInsufficient owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.close();
    }
}
