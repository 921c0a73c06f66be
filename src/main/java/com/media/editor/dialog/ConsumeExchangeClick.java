package com.media.editor.dialog;

import android.view.View;

/**
 * Exchange: reports the credits to consume (type 1) and closes the dialog.
 */
class ConsumeExchangeClick implements View.OnClickListener {
    final DialogFraVoiceToWordsConsume owner;

    ConsumeExchangeClick(DialogFraVoiceToWordsConsume owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onResult(1, owner.consumeCredit);
        }
        owner.close();
    }
}
