/*
 * Continues email registration once an earlier operation of EmailRegisterPresenter reports back.
 * Success sends the registration with the email, the stored password and captcha token and the
 * presenter's verifyToken. An error ends the check and shows the error.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.RegisterRequest;
import com.qihoo360.accounts.api.auth.callback.OperationCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class EmailRegisterSubmitRegisterCallback implements OperationCallback {
    final EmailRegisterPresenter emailRegisterPresenter;
    final String password;
    final String captchaToken;

    EmailRegisterSubmitRegisterCallback(EmailRegisterPresenter caller, String password, String captchaToken) {
        emailRegisterPresenter = caller;
        this.password = password;
        this.captchaToken = captchaToken;
    }
    @Override
    public void onSuccess() {

        // The registration result goes to the presenter's accountCallback, not back to this class.
        RegisterRequest request = new RegisterRequest(emailRegisterPresenter.activity,
                ApiConfig.getDefault(), emailRegisterPresenter.accountCallback);

        // captchaToken fills two argument positions of register.
        request.register(emailRegisterPresenter.email, password, captchaToken, emailRegisterPresenter.verifyToken, captchaToken);
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
        // Only the error path resets checkInProgress and hides the dialog here; on success both
        // are left as they are while registration runs.
        emailRegisterPresenter.checkInProgress = false;
        emailRegisterPresenter.hideCheckDialog();
        ToastManager.getInstance().showToast(emailRegisterPresenter.activity,
                ErrorMessages.getErrorMessage(emailRegisterPresenter.activity, errorType, errorCode, errorMsg));
    }

}
