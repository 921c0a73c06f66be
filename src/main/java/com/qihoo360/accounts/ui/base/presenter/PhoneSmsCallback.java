package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * SMS callback for the phone flow. Unlike the input flow, it passes the token to showVerifyPage
 * explicitly.
 */
class PhoneSmsCallback implements SmsCallback {

    final CompleteUserInfoPhonePresenter presenter;

    PhoneSmsCallback(CompleteUserInfoPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSendSuccess(SmsSendResponse result) {
        presenter.closeSendCodeDialog();
        ToastManager.getInstance().showToast(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_sms_send_success));
        // This must be assigned before showVerifyPage reads mVcodeToken.
        presenter.mVcodeToken = result.vcodeToken;
        presenter.showVerifyPage(presenter.mAccountInfo, presenter.view.getPhoneNumber(), presenter.mVcodeToken);
    }

    @Override
    public void onCaptchaRequired() {
        presenter.closeSendCodeDialog();
        presenter.showCaptcha(presenter.mAccountInfo, presenter.view.getPhoneNumber());
    }

    @Override
    public void onCaptchaError() {
        presenter.closeSendCodeDialog();
        // No error toast is shown here; the captcha is simply shown again.
        presenter.showCaptcha(presenter.mAccountInfo, presenter.view.getPhoneNumber());
    }

    @Override
    public void onSendError(int errno, int subCode, String errMsg) {
        presenter.closeSendCodeDialog();
        ToastManager.getInstance().showToast(presenter.activity, ErrorMessages.getErrorMessage(presenter.activity, errno, subCode, errMsg));
    }
}
