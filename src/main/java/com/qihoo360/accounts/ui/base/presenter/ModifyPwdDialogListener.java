/*
 * Dismiss callback that closes the dialog and then clears the presenter's weakPwdChecking flag, so
 * a dismissed loading dialog ends the check state.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class ModifyPwdDialogListener implements LoadingDialog.DialogCallback {
    final ModifyPwdPresenter presenter;

    ModifyPwdDialogListener(ModifyPwdPresenter p) {
        presenter = p;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        dialog.dismiss();
        presenter.weakPwdChecking = false;
    }
}
