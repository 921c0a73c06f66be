/*
 * Reacts to the outcome of sending an email verification code for the email presenter. Every
 * branch clears sendingCode and hides the loading indicator. Then it either toasts a mapped error,
 * toasts success and stores the returned verifyType in captchaCode, or toasts a captcha prompt and
 * asks the presenter for a new captcha image.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest;
import com.qihoo360.accounts.ui.base.settings.SmsResult;

class ModifyEmailSendCallback implements EmailCodeRequest.EmailCallback {

    final ModifyEmailPresenter presenter;

    ModifyEmailSendCallback(ModifyEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
        presenter.sendingCode = false;
        // ErrorMessages turns the type, code and message into display text instead of showing them
        // raw.
        ToastManager.getInstance().showToast(presenter.activity,
                ErrorMessages.getErrorMessage(presenter.activity, errorType, errorCode, errorMsg));
        presenter.hideLoading();
    }

    @Override
    public void onSuccess(SmsResult result) {
        presenter.sendingCode = false;
        presenter.hideLoading();

        ToastManager.getInstance().showToast(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_ems_send_success));
        // Clear the verify input once a new code has been sent.
        presenter.view.clearVerifyInput();
        // captchaCode takes the verify type returned with the send result, not a code typed by the
        // user.
        presenter.captchaCode = result.verifyType;
    }

    @Override
    public void onCodeRequired() {
        presenter.sendingCode = false;
        presenter.hideLoading();

        ToastManager.getInstance().showToast(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_captcha_prompt));
        presenter.requestCaptcha();
    }

    @Override
    public void onCodeInvalid() {
        presenter.sendingCode = false;
        presenter.hideLoading();

        // Here the captcha request comes before the toast, the reverse of onCodeRequired; both end
        // with a fresh captcha request.
        presenter.requestCaptcha();
        ToastManager.getInstance().showToast(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }
}
