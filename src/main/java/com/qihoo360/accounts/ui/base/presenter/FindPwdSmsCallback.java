package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * SMS send result handler for the phone find-password screen.
 */
class FindPwdSmsCallback implements SmsCallback {
    final FindPwdInputPresenter outer;

    FindPwdSmsCallback(FindPwdInputPresenter caller) {
        outer = caller;
    }
    @Override
    public void onSmsSent(SmsSendResponse response) {
        outer.mIsSendingSms = false;
        outer.closeLoadingDialog();
        ToastManager.getInstance()
                .showToast(outer.mActivity,
                        ResourceUtils.getString(outer.mActivity,
                                R.string.qihoo_accounts_toast_sms_send_success));
        // The SMS token is stored before the code view opens.
        outer.mVerifyToken = response.smsToken;
        outer.showSmsCodeView(outer.mCountryCode, outer.mView.getPhoneNumber());
    }

    @Override
    public void onSmsError(int errno, int errType, String errMsg) {
        outer.mIsSendingSms = false;
        outer.closeLoadingDialog();
        // The captcha view is refreshed only when handleErrorCode returns false; the toast is
        // shown either way.
        if (!ErrorMessages.handleErrorCode(errType)) {
            outer.refreshCaptchaView(outer.mCountryCode,
                    outer.mView.getPhoneNumber());
        }

        ToastManager.getInstance()
                .showToast(outer.mActivity,
                        ErrorMessages.getErrorMessage(outer.mActivity, errno, errType,
                                errMsg));
    }

    @Override
    public void onCaptchaRequired() {
        outer.mIsSendingSms = false;
        outer.closeLoadingDialog();
        // Captcha required: the captcha view is shown for the current country code and number.
        outer.refreshCaptchaView(outer.mCountryCode,
                outer.mView.getPhoneNumber());
    }

    @Override
    public void onCaptchaError() {
        outer.mIsSendingSms = false;
        outer.closeLoadingDialog();
        outer.refreshCaptchaView(outer.mCountryCode,
                outer.mView.getPhoneNumber());
        ToastManager.getInstance().showToast(outer.mActivity,
                ResourceUtils.getString(outer.mActivity,
                        R.string.qihoo_accounts_login_error_captcha));
    }
}
