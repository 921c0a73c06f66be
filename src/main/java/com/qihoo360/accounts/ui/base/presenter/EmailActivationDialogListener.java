package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.tools.DialogManager;

/**
 * Buttons of the dialog telling that the account's email is not activated yet: OK opens the
 * activation page.
 */
class EmailActivationDialogListener implements DialogManager.ButtonClickListener {
    final PasswordLoginCallback owner;

    EmailActivationDialogListener(PasswordLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(Dialog dialog, int buttonId) {
        DialogUtils.dismissDialog(owner.presenter.activity, owner.presenter.dialog);
        if (buttonId == R.id.qihoo_accounts_dialog_ok) {
            owner.presenter.submitEmailActive();
        }
    }
}
