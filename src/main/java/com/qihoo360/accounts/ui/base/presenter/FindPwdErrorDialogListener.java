/*
 * Closes an error dialog on the phone flow, then sets the presenter's codeRequested back to false,
 * in that order.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback;

class FindPwdErrorDialogListener implements DialogCallback {
    final FindPwdPresenter presenter;

    FindPwdErrorDialogListener(FindPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        dialog.dismiss();
        presenter.codeRequested = false;
    }
}
