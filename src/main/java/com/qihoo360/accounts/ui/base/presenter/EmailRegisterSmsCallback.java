package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest;
import com.qihoo360.accounts.ui.base.settings.SmsResult;

/**
 * Result handler for resending the email code on the registration code screen.
 */
class EmailRegisterSmsCallback implements EmailCodeRequest.EmailCallback {
    final EmailRegisterPresenter emailRegisterPresenter;

    EmailRegisterSmsCallback(EmailRegisterPresenter caller) {
        emailRegisterPresenter = caller;
    }
    @Override
    public void onEmailSent(SmsResult result) {
        emailRegisterPresenter.mIsSendingCode = false;
        emailRegisterPresenter.closeLoadingDialog();
        ToastManager.getInstance()
                .showToast(emailRegisterPresenter.mActivity,
                        ResourceUtils.getString(emailRegisterPresenter.mActivity,
                                R.string.qihoo_accounts_toast_ems_send_success));
        // The view is told the code was sent before the token is stored; both run synchronously
        // here.
        emailRegisterPresenter.mView.onCodeSent();
        emailRegisterPresenter.mVerifyToken = result.codeToken;

    }

    @Override
    public void onCaptchaRequired() {
        emailRegisterPresenter.mIsSendingCode = false;
        emailRegisterPresenter.closeLoadingDialog();
        // Captcha required: a fresh captcha is loaded for the current account.
        emailRegisterPresenter.refreshCaptcha(emailRegisterPresenter.mAccount);

    }

    @Override
    public void onCaptchaError() {
        emailRegisterPresenter.mIsSendingCode = false;
        emailRegisterPresenter.closeLoadingDialog();

        // The captcha is refreshed first so the toast is shown over the new image.
        emailRegisterPresenter.refreshCaptcha(emailRegisterPresenter.mAccount);
        ToastManager.getInstance().showToast(emailRegisterPresenter.mActivity,
                ResourceUtils.getString(emailRegisterPresenter.mActivity,
                        R.string.qihoo_accounts_login_error_captcha));
    }

    @Override
    public void onEmailError(int errno, int errType, String errMsg) {
        // On error the loading dialog closes last, after the toast and the optional register
        // handler.
        emailRegisterPresenter.mIsSendingCode = false;
        ToastManager.getInstance().showToast(emailRegisterPresenter.mActivity,
                ErrorMessages.getErrorMessage(emailRegisterPresenter.mActivity, errno, errType,
                        errMsg));
        // The register handler is optional; when null only the toast is shown.
        if (emailRegisterPresenter.mRegisterHandler != null) {
            emailRegisterPresenter.mRegisterHandler.handleRegisterError(errno, errType,
                    errMsg);
        }

        emailRegisterPresenter.closeLoadingDialog();
    }
}
