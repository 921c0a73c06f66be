/*
 * Receives the outcome of an email code request made by CaptchaVerifyPresenter and updates that
 * presenter's shared fields. Every callback first clears requesting so another request can start.
 * On success, the returned verify type goes into captchaCode, the captcha input and its token go
 * into savedState, and that bundle is handed to the view. A required or rejected code instead
 * refetches the image captcha.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.text.TextUtils;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest.EmailCallback;
import com.qihoo360.accounts.ui.base.settings.SmsResult;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class CaptchaEmsSendListener implements EmailCallback {
    final CaptchaVerifyPresenter presenter;

    CaptchaEmsSendListener(CaptchaVerifyPresenter captchaVerifyPresenter) {
        this.presenter = captchaVerifyPresenter;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
        this.presenter.requesting = false;
        this.presenter.handleError(errorType, errorCode, errorMsg);
    }

    @Override
    public void onSuccess(SmsResult result) {
        this.presenter.requesting = false;
        this.presenter.showLoading();
        ToastManager.getInstance().show(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_toast_ems_send_success));
        this.presenter.captchaCode = result.verifyType;
        String captchaSc = "";
        // captchaSc stays empty unless a captcha was loaded and the user typed something:
        // captchaData set with empty input gives uc "" and sc "".
        String captchaUc = this.presenter.captchaData != null ? this.presenter.view.getCaptchaInput() : "";
        if (this.presenter.captchaData != null && !TextUtils.isEmpty(captchaUc)) {
            captchaSc = this.presenter.captchaData.captchaSc;
        }
        // These keys are written into the presenter's own savedState before it is passed to
        // onSmsSent, so the view reads them from that same bundle.
        this.presenter.savedState.putString("key.sms.captcha_uc", captchaUc);
        this.presenter.savedState.putString("key.sms.captcha_sc", captchaSc);
        this.presenter.savedState.putString("key.sms.vt", this.presenter.captchaCode);
        this.presenter.view.onSmsSent(this.presenter.savedState);
    }

    @Override
    public void onCodeRequired() {
        this.presenter.requesting = false;
        this.presenter.showLoading();
        ToastManager.getInstance().show(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_toast_captcha_prompt));
        this.presenter.fetchCaptcha();
    }

    @Override
    public void onCodeInvalid() {
        this.presenter.requesting = false;
        this.presenter.showLoading();
        this.presenter.fetchCaptcha();
        ToastManager.getInstance().show(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }
}
