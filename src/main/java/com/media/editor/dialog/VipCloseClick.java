package com.media.editor.dialog;

import android.view.View;

/**
 * Close: closes the dialog (onDestroy reports it).
 */
class VipCloseClick implements View.OnClickListener {
    final DialogFraVoiceToWordsVip owner;

    VipCloseClick(DialogFraVoiceToWordsVip owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.close();
    }
}
