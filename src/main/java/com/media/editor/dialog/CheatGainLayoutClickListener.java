package com.media.editor.dialog;

import android.view.View;

/**
 * The gain button: passes the click on and closes the dialog.
 */
class CheatGainLayoutClickListener implements View.OnClickListener {
    final DialogFragmentCreditCheatGain owner;

    CheatGainLayoutClickListener(DialogFragmentCreditCheatGain owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onClick(v);
        }
        owner.dismiss();
    }
}
