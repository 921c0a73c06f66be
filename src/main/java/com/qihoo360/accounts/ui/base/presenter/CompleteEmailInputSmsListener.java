/*
 * Handles the result of an email code request for CompleteUserInfoEmailInputPresenter, and each
 * callback first calls cancelSendEmailCode. Success stores the verify type in captchaCode and
 * opens the email verify page. A required or rejected code opens the SMS verify page for the same
 * email.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest.EmailCallback;
import com.qihoo360.accounts.ui.base.settings.SmsResult;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class CompleteEmailInputSmsListener implements EmailCallback {
    final CompleteUserInfoEmailInputPresenter presenter;

    CompleteEmailInputSmsListener(CompleteUserInfoEmailInputPresenter completeUserInfoEmailInputPresenter) {
        this.presenter = completeUserInfoEmailInputPresenter;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
        // Errors only show a toast built by ErrorMessages; no page is opened.
        this.presenter.cancelSendEmailCode();
        ToastManager.getInstance().show(this.presenter.activity, ErrorMessages.getMessage(this.presenter.activity, errorType, errorCode, errorMsg));
    }

    @Override
    public void onSuccess(SmsResult result) {
        this.presenter.cancelSendEmailCode();
        ToastManager.getInstance().show(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_toast_ems_send_success));
        this.presenter.captchaCode = result.verifyType;
        this.presenter.showEmailVerifyPage(this.presenter.email);
    }

    @Override
    public void onCodeRequired() {
        this.presenter.cancelSendEmailCode();
        this.presenter.showSmsVerifyPage(this.presenter.email);
    }

    @Override
    public void onCodeInvalid() {
        this.presenter.cancelSendEmailCode();
        // Unlike onCodeRequired, a rejected code also shows the captcha error toast, after the
        // page is opened.
        this.presenter.showSmsVerifyPage(this.presenter.email);
        ToastManager.getInstance().show(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }
}
