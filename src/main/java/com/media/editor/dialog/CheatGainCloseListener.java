/*
 * Closes the credit gain dialog when its close control is tapped, without calling the owner's
 * listener.
 */
package com.media.editor.dialog;

import android.view.View;

/**
 * Close: closes the dialog.
 */
class CheatGainCloseListener implements View.OnClickListener {
    final DialogFragmentCreditCheatGain owner;

    CheatGainCloseListener(DialogFragmentCreditCheatGain owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
