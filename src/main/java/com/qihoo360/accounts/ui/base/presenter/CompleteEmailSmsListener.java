/*
 * Handles the result of an email code request for CompleteUserInfoEmailPresenter; each callback
 * starts with cancelSendEmailCode. Success shows a toast, clears the email field if the view still
 * exists and stores the verify type in captchaCode, with no page change. A required or rejected
 * code opens the verify page for the current email.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest.EmailCallback;
import com.qihoo360.accounts.ui.base.settings.SmsResult;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class CompleteEmailSmsListener implements EmailCallback {
    final CompleteUserInfoEmailPresenter presenter;

    CompleteEmailSmsListener(CompleteUserInfoEmailPresenter completeUserInfoEmailPresenter) {
        this.presenter = completeUserInfoEmailPresenter;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
        this.presenter.cancelSendEmailCode();
        ToastManager.getInstance().show(this.presenter.activity, ErrorMessages.getMessage(this.presenter.activity, errorType, errorCode, errorMsg));
    }

    @Override
    public void onSuccess(SmsResult result) {
        this.presenter.cancelSendEmailCode();
        ToastManager.getInstance().show(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_toast_ems_send_success));
        // The view may already be gone, so it is checked before clearEmail; captchaCode is stored
        // either way.
        if (this.presenter.view != null) {
            this.presenter.view.clearEmail();
        }
        this.presenter.captchaCode = result.verifyType;
    }

    @Override
    public void onCodeRequired() {
        this.presenter.cancelSendEmailCode();
        this.presenter.showVerifyPage(this.presenter.email);
    }

    @Override
    public void onCodeInvalid() {
        this.presenter.cancelSendEmailCode();
        // A rejected code opens the verify page as onCodeRequired does and adds a captcha error
        // toast.
        this.presenter.showVerifyPage(this.presenter.email);
        ToastManager.getInstance().show(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }
}
