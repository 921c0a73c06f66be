/*
 * Cancelling this loading dialog clears requesting, the flag that each CaptchaVerifySmsCallback
 * path also clears, and then dismisses the dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback;

/**
 * Loading dialog cancel listener for the SMS request.
 */
class CaptchaVerifyDismissListener implements DialogCallback {

    private final CaptchaVerifyPresenter presenter;

    CaptchaVerifyDismissListener(CaptchaVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDialogCancel(Dialog dialog) {
        this.presenter.requesting = false;
        dialog.dismiss();
    }
}
