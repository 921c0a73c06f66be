package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

/**
 * Closing the sign-in's loading dialog ends the waiting state, so the user can submit again.
 */
class PwdCaptchaLoadingCallback implements LoadingDialog.DialogCallback {
    final PwdCaptchaVerifyPresenter presenter;

    PwdCaptchaLoadingCallback(PwdCaptchaVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        presenter.hideLoading();
    }
}
