package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback;

/**
 * Closing the dialog clears sendingCode so the user can send again.
 */
class CompleteEmailInputDismissListener implements DialogCallback {
    final CompleteUserInfoEmailInputPresenter this$0;

    CompleteEmailInputDismissListener(CompleteUserInfoEmailInputPresenter completeUserInfoEmailInputPresenter) {
        this.this$0 = completeUserInfoEmailInputPresenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        dialog.dismiss();
        this.this$0.sendingCode = false;
    }
}
