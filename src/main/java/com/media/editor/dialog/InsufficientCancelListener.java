/*
 * Cancel-button handler of a DialogFragmentCreditInsufficient; it calls only the owner's close,
 * with no listener callback.
 */
package com.media.editor.dialog;

import android.view.View;

/**
 * Cancel: closes the dialog.
 */
class InsufficientCancelListener implements View.OnClickListener {
    final DialogFragmentCreditInsufficient owner;

    InsufficientCancelListener(DialogFragmentCreditInsufficient owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.close();
    }
}
