/*
 * Receives a login captcha fetch result for BasePasswordLoginPresenter: both outcomes clear
 * smsRequested and close the presenter's loading dialog, after showing the captcha image or an
 * error toast.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;
import com.qihoo360.accounts.ui.base.util.DialogUtils;

class PasswordLoginListener implements CaptchaCallback {

    final BasePasswordLoginPresenter presenter;

    PasswordLoginListener(BasePasswordLoginPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Left empty, so on this path no flag is cleared and the loading dialog is not closed here.
     */
    @Override
    public void onError(int type, int errno, String des) {
    }

    @Override
    public void onLoginSuccess(CaptchaImage captcha) {

        presenter.smsRequested = false;
        presenter.showCaptchaImage(captcha);
        DialogUtils.closeDialog(presenter.activity, presenter.loadingDialog);
    }

    @Override
    public void onLoginFailed(int errno) {

        presenter.smsRequested = false;
        presenter.showErrorToast(errno);
        DialogUtils.closeDialog(presenter.activity, presenter.loadingDialog);
    }

}
