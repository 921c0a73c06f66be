package com.media.editor.dialog;

import android.view.View;

/**
 * Left button: passes the click on and closes the dialog.
 */
class LossTipLeftListener implements View.OnClickListener {
    final DialogFragmentCreditLossTip owner;

    LossTipLeftListener(DialogFragmentCreditLossTip owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onLeftClick(v);
        }
        owner.dismiss();
    }
}
