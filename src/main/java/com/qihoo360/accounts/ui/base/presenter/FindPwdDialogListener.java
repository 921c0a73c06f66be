/*
 * On cancel, clears FindPwdInputPresenter's phoneChecking flag and closes its loading dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class FindPwdDialogListener implements LoadingDialog.DialogCallback {
    final FindPwdInputPresenter outer;

    FindPwdDialogListener(FindPwdInputPresenter caller) {
        outer = caller;
    }
    @Override
    public void onCancel(Dialog dialog) {
        outer.phoneChecking = false;
        dialog.dismiss();
    }
}
