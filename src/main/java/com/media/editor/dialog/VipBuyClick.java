package com.media.editor.dialog;

import android.view.View;

/**
 * Buy: opens the VIP page and closes the dialog.
 */
class VipBuyClick implements View.OnClickListener {
    final DialogFraVoiceToWordsVip owner;

    VipBuyClick(DialogFraVoiceToWordsVip owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onOpenVip();
        }
        owner.close();
    }
}
