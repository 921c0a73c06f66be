/*
 * Handler for the gain-credits button of a DialogFragmentCreditInsufficient: it calls the owner's
 * listener, when one is set, before closing.
 */
package com.media.editor.dialog;

import android.view.View;

/**
 * "Gain credits": reports it and closes the dialog.
 */
class InsufficientGainListener implements View.OnClickListener {
    final DialogFragmentCreditInsufficient owner;

    InsufficientGainListener(DialogFragmentCreditInsufficient owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.gainCredit();
        }
        // Closes whether or not a listener is set.
        owner.close();
    }
}
