/*
 * When the loading dialog of the other-method screen is dismissed, sets emailSending back to false
 * and then closes the dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback;

class FindPwdOtherDialogListener implements DialogCallback {
    final FindPwdOtherPresenter presenter;

    FindPwdOtherDialogListener(FindPwdOtherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        presenter.emailSending = false;
        dialog.dismiss();
    }
}
