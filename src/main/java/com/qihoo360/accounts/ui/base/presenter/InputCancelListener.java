/*
 * Loading-dialog callback for the input flow's user info fetch. On dismissal it closes the dialog
 * and clears the presenter's fetchingUserInfo flag.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class InputCancelListener implements LoadingDialog.DialogCallback {

    final CompleteUserInfoInputPresenter presenter;

    InputCancelListener(CompleteUserInfoInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        dialog.dismiss();
        presenter.fetchingUserInfo = false;
    }
}
