/*
 * Handles the outcome of an SMS code send on the captcha verify screen. Each of the four paths
 * clears the presenter's requesting flag and calls showLoading before anything else. Success
 * stores the returned code, drops captchaData and passes savedState to the view's onSmsSent. A
 * send error toasts and leaves the screen through goBack, while the two captcha outcomes toast a
 * prompt and load a new captcha.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * Callback for SMS code send result.
 */
class CaptchaVerifySmsCallback implements SmsCallback {

    private final CaptchaVerifyPresenter presenter;

    CaptchaVerifySmsCallback(CaptchaVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSmsSuccess(SmsSendResponse response) {
        this.presenter.requesting = false;
        this.presenter.showLoading();
        ToastManager.getInstance().show(this.presenter.activity, ResourceUtils.getString(this.presenter.activity,
                R.string.qihoo_accounts_toast_sms_send_success));
        this.presenter.captchaCode = response.code;
        this.presenter.captchaData = null;
        this.presenter.view.onSmsSent(this.presenter.savedState);
    }

    @Override
    public void onSmsError(int type, int code, String msg) {
        this.presenter.requesting = false;
        this.presenter.showLoading();
        ToastManager.getInstance().show(this.presenter.activity,
                ErrorMessages.getMessage(this.presenter.activity, type, code, msg));
        // After an error the user is not kept here to retry; the activity goes back right after
        // the toast.
        this.presenter.activity.goBack();
    }

    @Override
    public void onCaptchaRequired() {
        this.presenter.requesting = false;
        this.presenter.showLoading();
        ToastManager.getInstance().show(this.presenter.activity, ResourceUtils.getString(this.presenter.activity,
                R.string.qihoo_accounts_toast_captcha_prompt));
        this.presenter.fetchCaptcha();
    }

    @Override
    public void onCaptchaError() {
        this.presenter.requesting = false;
        this.presenter.showLoading();
        // Unlike onCaptchaRequired, the new captcha is fetched before the toast appears.
        this.presenter.fetchCaptcha();
        ToastManager.getInstance().show(this.presenter.activity, ResourceUtils.getString(this.presenter.activity,
                R.string.qihoo_accounts_login_error_captcha));
    }
}
