/*
 * Handles each outcome of the email code request made by EmailRegisterPresenter. Each outcome
 * clears codeRequested and hides the verify dialog. Success also shows a toast, clears the view's
 * inputs and keeps the verify type. A required or invalid captcha opens captcha verification, and
 * an error shows a message and goes to the presenter's callback.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest;
import com.qihoo360.accounts.ui.base.settings.SmsResult;

class EmailRegisterSmsCallback implements EmailCodeRequest.EmailCallback {
    final EmailRegisterPresenter emailRegisterPresenter;

    EmailRegisterSmsCallback(EmailRegisterPresenter caller) {
        emailRegisterPresenter = caller;
    }
    @Override
    public void onSuccess(SmsResult result) {
        emailRegisterPresenter.codeRequested = false;
        emailRegisterPresenter.hideVerifyDialog();
        ToastManager.getInstance()
                .showToast(emailRegisterPresenter.activity,
                        ResourceUtils.getString(emailRegisterPresenter.activity,
                                R.string.qihoo_accounts_toast_ems_send_success));
        emailRegisterPresenter.view.clearInputs();
        // This verifyToken is later sent with the registration by
        // EmailRegisterSubmitRegisterCallback.
        emailRegisterPresenter.verifyToken = result.verifyType;

    }

    @Override
    public void onCodeRequired() {
        emailRegisterPresenter.codeRequested = false;
        emailRegisterPresenter.hideVerifyDialog();
        emailRegisterPresenter.showCaptchaVerify(emailRegisterPresenter.email);

    }

    @Override
    public void onCodeInvalid() {
        emailRegisterPresenter.codeRequested = false;
        emailRegisterPresenter.hideVerifyDialog();

        // For an invalid captcha the captcha page opens before the error toast, the reverse of the
        // order in EmailRegisterInputSmsCallback.
        emailRegisterPresenter.showCaptchaVerify(emailRegisterPresenter.email);
        ToastManager.getInstance().showToast(emailRegisterPresenter.activity,
                ResourceUtils.getString(emailRegisterPresenter.activity,
                        R.string.qihoo_accounts_login_error_captcha));
    }

    @Override
    public void onError(int errorType, int errorCode, String errMsg) {
        emailRegisterPresenter.codeRequested = false;
        ToastManager.getInstance().showToast(emailRegisterPresenter.activity,
                ErrorMessages.getErrorMessage(emailRegisterPresenter.activity, errorType, errorCode,
                        errMsg));
        // The callback is optional; when it is null, the toast alone reports the error.
        if (emailRegisterPresenter.callback != null) {
            emailRegisterPresenter.callback.handleRegisterError(errorType, errorCode,
                    errMsg);
        }

        // On error the verify dialog is hidden last, after the toast and the callback.
        emailRegisterPresenter.hideVerifyDialog();
    }
}
