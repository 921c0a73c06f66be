/*
 * Runs when the user cancels the loading dialog shown while a code is being sent: it clears the
 * presenter's sendingCode flag and then dismisses the dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback;

/**
 * Dialog cancel listener for bind mobile.
 */
class BindMobileCancelDialogListener implements DialogCallback {

    private final BindMobilePresenter presenter;

    BindMobileCancelDialogListener(BindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDialogCancel(Dialog dialog) {
        this.presenter.sendingCode = false;
        dialog.dismiss();
    }
}
