/*
 * Loading-dialog callback for CompleteUserInfoPresenter's code sending.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

/**
 * When the dialog is dismissed, it clears sendingSms.
 */
class PresenterDismissListener implements LoadingDialog.DialogCallback {

    final CompleteUserInfoPresenter presenter;

    PresenterDismissListener(CompleteUserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        // The dialog is dismissed first, then sendingSms is cleared, on each dismissal reported to
        // this callback.
        dialog.dismiss();
        presenter.sendingSms = false;
    }
}
