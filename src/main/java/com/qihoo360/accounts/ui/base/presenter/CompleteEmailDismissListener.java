/*
 * Dialog callback for CompleteUserInfoEmailPresenter: it closes the dialog it is given and then
 * resets the presenter's sendingCode flag to false.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback;

class CompleteEmailDismissListener implements DialogCallback {
    final CompleteUserInfoEmailPresenter presenter;

    CompleteEmailDismissListener(CompleteUserInfoEmailPresenter completeUserInfoEmailPresenter) {
        this.presenter = completeUserInfoEmailPresenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        dialog.dismiss();
        this.presenter.sendingCode = false;
    }
}
