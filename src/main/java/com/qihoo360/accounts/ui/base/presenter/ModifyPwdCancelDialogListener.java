/*
 * Dismiss callback that resets the password presenter's captchaRequested flag before closing the
 * dialog, so cancelling the loading dialog also clears the pending captcha request.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class ModifyPwdCancelDialogListener implements LoadingDialog.DialogCallback {
    final ModifyPwdPresenter presenter;

    ModifyPwdCancelDialogListener(ModifyPwdPresenter p) {
        presenter = p;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        presenter.captchaRequested = false;
        dialog.dismiss();
    }
}
