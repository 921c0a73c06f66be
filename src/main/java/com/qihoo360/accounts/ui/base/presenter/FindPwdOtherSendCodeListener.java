/*
 * Reacts to the outcome of sending an email code on the other-method screen. Each callback first
 * sets emailSending back to false. Success toasts, clears the view's input and keeps the token. A
 * required or rejected captcha opens captcha verification for the presenter's email.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest.EmailCallback;
import com.qihoo360.accounts.ui.base.settings.SmsResult;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class FindPwdOtherSendCodeListener implements EmailCallback {
    final FindPwdOtherPresenter presenter;

    FindPwdOtherSendCodeListener(FindPwdOtherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
        presenter.emailSending = false;
        // Here the toast is shown before the loading view is dismissed, while the other callbacks
        // dismiss it first.
        ToastManager.getInstance().show(presenter.activity, ErrorMessages.getMessage(presenter.activity, errorType, errorCode, errorMsg));
        presenter.dismissLoading();
    }

    @Override
    public void onSuccess(SmsResult signResult) {
        presenter.emailSending = false;
        presenter.dismissLoading();
        ToastManager.getInstance().show(presenter.activity, ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_ems_send_success));
        // The input is cleared before verifyType is saved as verifyToken.
        presenter.view.clearInput();
        presenter.verifyToken = signResult.verifyType;
    }

    @Override
    public void onCodeRequired() {
        presenter.emailSending = false;
        presenter.dismissLoading();
        presenter.openCaptchaVerify(presenter.email);
    }

    @Override
    public void onCodeInvalid() {
        presenter.emailSending = false;
        presenter.dismissLoading();
        // Same as onCodeRequired, plus a toast about the captcha error.
        presenter.openCaptchaVerify(presenter.email);
        ToastManager.getInstance().show(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }
}
