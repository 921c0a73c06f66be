package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback;

/**
 * Closing the dialog clears requesting so the user can act again.
 */
class CompleteEmailDismissListener implements DialogCallback {
    final CompleteUserInfoEmailPresenter this$0;

    CompleteEmailDismissListener(CompleteUserInfoEmailPresenter completeUserInfoEmailPresenter) {
        this.this$0 = completeUserInfoEmailPresenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        dialog.dismiss();
        this.this$0.sendingCode = false;
    }
}
