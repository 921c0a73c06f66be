/*
 * Loading-dialog callback for the input flow's request. On dismissal it closes the dialog and
 * clears the presenter's requesting flag.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class InputDismissListener implements LoadingDialog.DialogCallback {

    final CompleteUserInfoInputPresenter presenter;

    InputDismissListener(CompleteUserInfoInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        dialog.dismiss();
        presenter.requesting = false;
    }
}
