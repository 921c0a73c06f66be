/*
 * Handles each outcome of the phone flow's SMS send request, hiding the SMS loading dialog first
 * in every branch.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * SMS callback for the phone flow. Unlike the input flow, it passes the token to openSmsVerifyView
 * explicitly.
 */
class PhoneSmsCallback implements SmsCallback {

    final CompleteUserInfoPhonePresenter presenter;

    PhoneSmsCallback(CompleteUserInfoPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSendSuccess(SmsSendResponse result) {
        presenter.hideSmsLoading();
        ToastManager.getInstance().showToast(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_sms_send_success));
        // This must be assigned before openSmsVerifyView reads verifyToken.
        presenter.verifyToken = result.vcodeToken;
        // The phone number is read from the view when the callback runs, not when the request was
        // sent.
        presenter.openSmsVerifyView(presenter.country, presenter.view.getPhoneNumber(), presenter.verifyToken);
    }

    @Override
    public void onCaptchaRequired() {
        presenter.hideSmsLoading();
        // A required captcha opens captcha verification for the presenter's country and the number
        // now in the view.
        presenter.openCaptchaVerifyView(presenter.country, presenter.view.getPhoneNumber());
    }

    @Override
    public void onCaptchaError() {
        presenter.hideSmsLoading();
        // A wrong captcha is handled like a required one here: no toast is shown, and the captcha
        // view opens again.
        presenter.openCaptchaVerifyView(presenter.country, presenter.view.getPhoneNumber());
    }

    @Override
    public void onSendError(int errorType, int errorCode, String errMsg) {
        presenter.hideSmsLoading();
        // Send errors only show a toast; no verification view opens.
        ToastManager.getInstance().showToast(presenter.activity, ErrorMessages.getErrorMessage(presenter.activity, errorType, errorCode, errMsg));
    }
}
