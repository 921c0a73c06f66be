package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.RegisterRequest;
import com.qihoo360.accounts.api.auth.callback.RegisterCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * Runs after the pre-register check passes, then performs the actual registration.
 */
class EmailRegisterSubmitRegisterCallback implements RegisterCallback {
    final EmailRegisterPresenter emailRegisterPresenter;
    /**
     * The password and captcha token are captured at submit time, not read back from the
     * presenter.
     */
    final String password;
    final String captchaToken;

    EmailRegisterSubmitRegisterCallback(EmailRegisterPresenter caller, String password, String captchaToken) {
        emailRegisterPresenter = caller;
        this.password = password;
        this.captchaToken = captchaToken;
    }
    @Override
    public void onSuccess() {

        RegisterRequest request = new RegisterRequest(emailRegisterPresenter.mActivity,
                ApiConfig.getDefault(), emailRegisterPresenter.mLoginListener);

        // Registration results are delivered to the presenter's login listener.
        request.register(emailRegisterPresenter.mAccount, password, emailRegisterPresenter.mEmailCode, emailRegisterPresenter.mEmailCodeToken, captchaToken);
    }

    @Override
    public void onError(int y, int z, String m) {
        // A failed check clears the registering flag so submit can be retried.
        emailRegisterPresenter.mIsRegistering = false;
        emailRegisterPresenter.closeRegisterLoadingDialog();
        ToastManager.getInstance().showToast(emailRegisterPresenter.mActivity,
                ErrorMessages.getErrorMessage(emailRegisterPresenter.mActivity, y, z, m));
    }

}
