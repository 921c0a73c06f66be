package com.media.editor.dialog;

import android.view.View;

/**
 * Right button: passes the click on and closes the dialog.
 */
class LossTipRightListener implements View.OnClickListener {
    final DialogFragmentCreditLossTip owner;

    LossTipRightListener(DialogFragmentCreditLossTip owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onRightClick(v);
        }
        owner.dismiss();
    }
}
