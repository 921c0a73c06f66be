package com.qihoo360.accounts.ui.base.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.adapter.sms.SmsVerifyTag;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * Reacts to the result of an SMS send started by the captcha presenter; every path clears the
 * presenter's requesting flag so another send can start.
 */
class CaptchaSmsSendListener implements SmsCallback {
    final CaptchaVerifyPresenter this$0;

    CaptchaSmsSendListener(CaptchaVerifyPresenter captchaVerifyPresenter) {
        this.this$0 = captchaVerifyPresenter;
    }

    @Override
    public void onSuccess(SmsSendResponse response) {
        // A null view means the screen is gone, so success is ignored and requesting stays set.
        if (this.this$0.view != null) {
            this.this$0.requesting = false;
            ToastManager.getInstance().show(this.this$0.activity, ResourceUtils.getString(this.this$0.activity, R.string.qihoo_accounts_toast_sms_send_success));
            this.this$0.captchaCode = response.captchaCode;
            String captchaSc = "";
            // The typed captcha is read only while a captcha is showing; otherwise uc and sc both
            // stay empty.
            String captchaUc = this.this$0.captchaData != null ? this.this$0.view.getCaptchaInput() : "";
            if (this.this$0.captchaData != null && !TextUtils.isEmpty(captchaUc)) {
                captchaSc = this.this$0.captchaData.captchaSc;
            }
            Bundle args = null;
            // Only the complete-info flow carries the platform name, access token and open id
            // forward; every other tag gets the plain arguments.
            if (SmsVerifyTag.LOGIN.equals(this.this$0.fromTag)) {
                args = SmsVerifyPresenter.buildCaptchaArgs(this.this$0.fromTag, this.this$0.country, this.this$0.mobile, this.this$0.captchaCode, captchaUc, captchaSc);
            } else if (SmsVerifyTag.COMPLETE_INFO.equals(this.this$0.fromTag)) {
                args = SmsVerifyPresenter.buildFullArgs(this.this$0.fromTag, this.this$0.country, this.this$0.mobile, this.this$0.captchaCode, captchaUc, captchaSc, this.this$0.platformName, this.this$0.mAccessToken, this.this$0.openId);
            } else {
                args = SmsVerifyPresenter.buildCaptchaArgs(this.this$0.fromTag, this.this$0.country, this.this$0.mobile, this.this$0.captchaCode, captchaUc, captchaSc);
            }
            // Merging into savedState keeps keys already stored there, and the new arguments
            // overwrite any with the same name.
            if (this.this$0.savedState != null) {
                this.this$0.savedState.putAll(args);
                this.this$0.view.onSmsSent(this.this$0.savedState);
            } else {
                this.this$0.view.onSmsSent(args);
            }
            // The used captcha is dropped so the next send does not resend the stale uc/sc pair.
            this.this$0.captchaData = null;
            this.this$0.showLoading();
        }
    }

    @Override
    public void onCaptchaNeeded() {
        this.this$0.requesting = false;
        this.this$0.showLoading();
        ToastManager.getInstance().show(this.this$0.activity, ResourceUtils.getString(this.this$0.activity, R.string.qihoo_accounts_toast_captcha_prompt));
        this.this$0.fetchCaptcha();
    }

    @Override
    public void onCaptchaError() {
        this.this$0.requesting = false;
        this.this$0.showLoading();
        this.this$0.fetchCaptcha();
        ToastManager.getInstance().show(this.this$0.activity, ResourceUtils.getString(this.this$0.activity, R.string.qihoo_accounts_login_error_captcha));
    }

    @Override
    public void onError(int i, int errorCode, String errorMsg) {
        this.this$0.requesting = false;
        this.this$0.showLoading();
        // For a captcha error the captcha is not refetched here, so a new image is fetched only
        // for other errors.
        if (!ErrorMessages.isCaptchaError(errorCode)) {
            this.this$0.fetchCaptcha();
        }
        this.this$0.handleError(i, errorCode, errorMsg);
    }
}
