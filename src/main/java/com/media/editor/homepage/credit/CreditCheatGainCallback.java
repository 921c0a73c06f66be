/*
 * Adapter that forwards a click on the gain dialog to the listener given at construction. The
 * helper and the dialog are kept with it, but the click only reaches the listener.
 */
package com.media.editor.homepage.credit;

import android.view.View;

import com.media.editor.dialog.DialogFragmentCreditCheatGain;

/**
 * The gain button of the credit gain dialog: passes the click to the caller's listener.
 */
class CreditCheatGainCallback implements DialogFragmentCreditCheatGain.CheatGainListener {
    final CreditCheatIncreaseHelper helper;
    final CreditCheatIncreaseHelper.CreditCheatClickListener clickListener;
    final DialogFragmentCreditCheatGain dialog;

    CreditCheatGainCallback(CreditCheatIncreaseHelper helper, CreditCheatIncreaseHelper.CreditCheatClickListener clickListener,
                            DialogFragmentCreditCheatGain dialog) {
        this.helper = helper;
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With no listener the click is dropped, and the dialog is not touched here.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
