/*
 * Bridges a login listener to the phone-entry presenter: both success callbacks end in
 * sendSmsCode, while a failure closes the captcha dialog, shows a toast and notifies the optional
 * account listener.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.LoginListener;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class SmsPhoneLoginCallback implements LoginListener {

    final SmsPhonePresenter presenter;

    SmsPhoneLoginCallback(SmsPhonePresenter smsPhonePresenter) {
        this.presenter = smsPhonePresenter;
    }

    @Override
    public void onLoginSuccess() {
        // Delegating to onSuccess keeps both success entry points on one path to sendSmsCode.
        onSuccess();
    }

    @Override
    public void onFailure(int errorType, int errorCode, String errorMsg) {
        this.presenter.dismissCaptchaDialog();
        ToastManager.getInstance().showToast(this.presenter.activity, ErrorMessages.getErrorMessage(this.presenter.activity, errorType, errorCode, errorMsg));
        // accountListener is optional; when it is null the toast is the only report of the
        // failure.
        if (this.presenter.accountListener != null) {
            this.presenter.accountListener.handleLoginError(errorType, errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess() {
        this.presenter.sendSmsCode();
    }
}
