/*
 * Receives the results of captcha-image fetches for the password verify page. Both the failure and
 * the success callback clear the presenter's requesting flag first. Then either the error for
 * errno is shown or the image is loaded.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.model.CaptchaImage;

class PwdCaptchaVerifyCallback implements CaptchaCallback {

    final PwdCaptchaVerifyPresenter presenter;

    PwdCaptchaVerifyCallback(PwdCaptchaVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCaptchaFailed(int errno) {
        presenter.requesting = false;
        presenter.showError(errno);
    }

    @Override
    public void onCaptchaSuccess(CaptchaImage image) {
        presenter.requesting = false;
        presenter.loadCaptcha(image);
    }

    @Override
    public void onCaptchaError(int status, int errno, String msg) {
    }

}
