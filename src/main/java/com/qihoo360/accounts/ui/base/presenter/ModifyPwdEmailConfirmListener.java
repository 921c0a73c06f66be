/*
 * Dismiss callback that clears the email password presenter's sendingCode flag and closes the
 * dialog, so cancelling the loading dialog ends the pending send state.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class ModifyPwdEmailConfirmListener implements LoadingDialog.DialogCallback {
    final ModifyPwdEmailPresenter presenter;

    ModifyPwdEmailConfirmListener(ModifyPwdEmailPresenter p) {
        presenter = p;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        presenter.sendingCode = false;
        dialog.dismiss();
    }
}
