/*
 * Calls the password verify page's submitVerification each time the bound control is tapped,
 * holding only the presenter reference.
 */
package com.qihoo360.accounts.ui.base.presenter;

class PwdCaptchaVerifyAction implements CaptchaRefreshCallback {

    final PwdCaptchaVerifyPresenter presenter;

    PwdCaptchaVerifyAction(PwdCaptchaVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.submitVerification();
    }
}
