package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback;

/**
 * Closing the dialog clears submitting.
 */
class CompleteUserInfoEnterDismissListener implements DialogCallback {
    final CompleteUserInfoEnterPresenter this$0;

    CompleteUserInfoEnterDismissListener(CompleteUserInfoEnterPresenter completeUserInfoEnterPresenter) {
        this.this$0 = completeUserInfoEnterPresenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        dialog.dismiss();
        this.this$0.submitting = false;
    }
}
