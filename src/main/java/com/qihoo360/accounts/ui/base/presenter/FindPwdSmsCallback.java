/*
 * Handles each outcome of the SMS request in phone password recovery for FindPwdInputPresenter.
 * Each outcome first clears phoneChecking and hides the check dialog. A sent SMS shows a toast,
 * keeps the SMS token and moves on with the selected country and phone number. A required or wrong
 * captcha, and errors that handleErrorCode does not handle, reopen captcha verification.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class FindPwdSmsCallback implements SmsCallback {
    final FindPwdInputPresenter outer;

    FindPwdSmsCallback(FindPwdInputPresenter caller) {
        outer = caller;
    }
    @Override
    public void onSmsSent(SmsSendResponse response) {
        outer.phoneChecking = false;
        outer.hideCheckDialog();
        ToastManager.getInstance()
                .showToast(outer.activity,
                        ResourceUtils.getString(outer.activity,
                                R.string.qihoo_accounts_toast_sms_send_success));
        outer.verifyToken = response.smsToken;
        // The phone number is read from the view now, not taken from when the request began.
        outer.sendSmsCaptcha(outer.selectedCountry, outer.view.getPhoneNumber());
    }

    @Override
    public void onSmsError(int errorType, int errorCode, String errMsg) {
        outer.phoneChecking = false;
        outer.hideCheckDialog();
        // Captcha verification opens only when handleErrorCode returns false, but the error toast
        // is shown in both cases.
        if (!ErrorMessages.handleErrorCode(errorCode)) {
            outer.openCaptchaVerify(outer.selectedCountry,
                    outer.view.getPhoneNumber());
        }

        ToastManager.getInstance()
                .showToast(outer.activity,
                        ErrorMessages.getErrorMessage(outer.activity, errorType, errorCode,
                                errMsg));
    }

    @Override
    public void onCaptchaRequired() {
        outer.phoneChecking = false;
        outer.hideCheckDialog();
        // A required captcha reopens verification with no toast, while onCaptchaError adds a
        // captcha error toast.
        outer.openCaptchaVerify(outer.selectedCountry,
                outer.view.getPhoneNumber());
    }

    @Override
    public void onCaptchaError() {
        outer.phoneChecking = false;
        outer.hideCheckDialog();
        outer.openCaptchaVerify(outer.selectedCountry,
                outer.view.getPhoneNumber());
        ToastManager.getInstance().showToast(outer.activity,
                ResourceUtils.getString(outer.activity,
                        R.string.qihoo_accounts_login_error_captcha));
    }
}
