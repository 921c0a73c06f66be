/*
 * Cancelling this loading dialog clears initRequested, the same flag CaptchaVerifyCallback clears
 * when a captcha load finishes, and dismisses the dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback;

/**
 * Loading dialog cancel listener.
 */
class CaptchaVerifyCancelListener implements DialogCallback {

    private final CaptchaVerifyPresenter presenter;

    CaptchaVerifyCancelListener(CaptchaVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDialogCancel(Dialog dialog) {
        this.presenter.initRequested = false;
        dialog.dismiss();
    }
}
