/*
 * Handles the exchange button of the activation-code dialog: asks the owner's listener, when one
 * is set, to redeem, then dismisses the dialog.
 */
package com.media.editor.dialog;

import android.view.View;

/**
 * Exchange: redeems the code and closes the dialog.
 */
class ActivationExchangeClick implements View.OnClickListener {
    final DialogFragmenVipActivationCode owner;

    ActivationExchangeClick(DialogFragmenVipActivationCode owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The listener is called before dismiss, and dismissal happens even without one.
        if (owner.listener != null) {
            owner.listener.onExchange();
        }
        owner.dismiss();
    }
}
