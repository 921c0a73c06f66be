/*
 * When the input screen's loading dialog is dismissed, sets codeRequested back to false first and
 * then closes the dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback;

class FindPwdOtherInputDialogListener implements DialogCallback {
    final FindPwdOtherInputPresenter presenter;

    FindPwdOtherInputDialogListener(FindPwdOtherInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        presenter.codeRequested = false;
        dialog.dismiss();
    }
}
