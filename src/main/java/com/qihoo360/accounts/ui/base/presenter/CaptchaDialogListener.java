/*
 * Handles the buttons of the dialog opened when a login needs email activation. The dialog is
 * closed on every tap. Any button other than cancel or close then calls activateEmail on the
 * verify presenter.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.tools.DialogManager;
import com.qihoo360.accounts.ui.base.util.DialogUtils;

class CaptchaDialogListener implements DialogManager.ButtonClickListener {
    final PwdCaptchaRequestCallback owner;

    CaptchaDialogListener(PwdCaptchaRequestCallback pwdCaptchaRequestCallback) {
        owner = pwdCaptchaRequestCallback;
    }

    @Override
    public void onButtonClick(Dialog dialog, int buttonId) {
        DialogUtils.dismissDialog(owner.presenter.activity, owner.presenter.dialog);
        if (buttonId != R.id.qihoo_accounts_dialog_cancel && buttonId != R.id.qihoo_accounts_dialog_close) {
            owner.presenter.activateEmail();
        }
    }
}
