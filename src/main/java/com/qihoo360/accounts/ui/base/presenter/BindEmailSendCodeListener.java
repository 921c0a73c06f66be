/*
 * Handles each outcome of the email-code request for BindEmailPresenter. Every path clears
 * presenter.codeSending, so a new send is allowed, and closes the sending dialog through
 * hideSendingDialog. Success shows a toast, clears the page's input and stores the returned
 * verifyType in presenter.captchaCode. When the server asks for a captcha or rejects the typed
 * one, a new captcha is fetched through presenter.fetchCaptcha; any other error shows a toast with
 * a message built from its type and code.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest;
import com.qihoo360.accounts.ui.base.settings.SmsResult;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * Result of sending the email code; a captcha is fetched when the server asks for one.
 */
class BindEmailSendCodeListener implements EmailCodeRequest.EmailCallback {

    final BindEmailPresenter presenter;

    BindEmailSendCodeListener(BindEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
        // Cleared first so that even a failed send leaves the send control usable.
        presenter.codeSending = false;
        ToastManager.getInstance().showToast(presenter.activity,
                ErrorMessages.getErrorMessage(presenter.activity, errorType, errorCode, errorMsg));
        presenter.hideSendingDialog();
    }

    @Override
    public void onSuccess(SmsResult result) {
        presenter.codeSending = false;
        presenter.hideSendingDialog();
        ToastManager.getInstance().showToast(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_ems_send_success));
        presenter.view.clearInput();
        // Sent alone with the next code request for this address.
        presenter.captchaCode = result.verifyType;
    }

    @Override
    public void onCodeRequired() {
        presenter.codeSending = false;
        presenter.hideSendingDialog();
        ToastManager.getInstance().showToast(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_captcha_prompt));
        // The user must now type this captcha before the code can be sent again.
        presenter.fetchCaptcha();
    }

    @Override
    public void onCodeInvalid() {
        presenter.codeSending = false;
        presenter.hideSendingDialog();
        // The typed captcha was rejected, so a new image is requested here before the toast, the
        // reverse of the order in onCodeRequired.
        presenter.fetchCaptcha();
        ToastManager.getInstance().showToast(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }
}
