package com.qihoo360.accounts.ui.base.presenter;

import android.text.TextUtils;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest.EmailCallback;
import com.qihoo360.accounts.ui.base.settings.SmsResult;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * Reacts to the result of an email code send; it writes the captcha pair and the returned code
 * into savedState before applying it.
 */
class CaptchaEmsSendListener implements EmailCallback {
    final CaptchaVerifyPresenter this$0;

    CaptchaEmsSendListener(CaptchaVerifyPresenter captchaVerifyPresenter) {
        this.this$0 = captchaVerifyPresenter;
    }

    @Override
    public void onError(int i, int errorCode, String errorMsg) {
        this.this$0.requesting = false;
        this.this$0.handleError(i, errorCode, errorMsg);
    }

    @Override
    public void onSuccess(SmsResult result) {
        this.this$0.requesting = false;
        this.this$0.showLoading();
        ToastManager.getInstance().show(this.this$0.activity, ResourceUtils.getString(this.this$0.activity, R.string.qihoo_accounts_toast_ems_send_success));
        this.this$0.captchaCode = result.verifyType;
        String captchaSc = "";
        // With no captcha showing, uc and sc are stored as empty strings instead of being left
        // out.
        String captchaUc = this.this$0.captchaData != null ? this.this$0.view.getCaptchaInput() : "";
        if (this.this$0.captchaData != null && !TextUtils.isEmpty(captchaUc)) {
            captchaSc = this.this$0.captchaData.captchaSc;
        }
        // savedState and view are used without a null check, so both must exist when this fires.
        this.this$0.savedState.putString("key.sms.captcha_uc", captchaUc);
        this.this$0.savedState.putString("key.sms.captcha_sc", captchaSc);
        this.this$0.savedState.putString("key.sms.vt", this.this$0.captchaCode);
        this.this$0.view.onSmsSent(this.this$0.savedState);
    }

    @Override
    public void onCodeRequired() {
        this.this$0.requesting = false;
        this.this$0.showLoading();
        ToastManager.getInstance().show(this.this$0.activity, ResourceUtils.getString(this.this$0.activity, R.string.qihoo_accounts_toast_captcha_prompt));
        this.this$0.fetchCaptcha();
    }

    @Override
    public void onCodeInvalid() {
        this.this$0.requesting = false;
        this.this$0.showLoading();
        this.this$0.fetchCaptcha();
        ToastManager.getInstance().show(this.this$0.activity, ResourceUtils.getString(this.this$0.activity, R.string.qihoo_accounts_login_error_captcha));
    }
}
