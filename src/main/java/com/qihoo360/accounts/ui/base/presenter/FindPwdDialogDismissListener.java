/*
 * When the loading dialog is dismissed, sets the presenter's sendingSms back to false and then
 * closes the dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback;

class FindPwdDialogDismissListener implements DialogCallback {
    final FindPwdPresenter presenter;

    FindPwdDialogDismissListener(FindPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        presenter.sendingSms = false;
        dialog.dismiss();
    }
}
