/*
 * Handles the result of an SMS send started by CaptchaVerifyPresenter. On success it builds the
 * arguments for the SMS verify step, merges them into savedState when there is one, and passes
 * them to the view. Captcha prompts and errors reload the image captcha. Each path clears the
 * presenter's requesting flag, except a success that arrives after the view is gone.
 */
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

class CaptchaSmsSendListener implements SmsCallback {
    final CaptchaVerifyPresenter presenter;

    CaptchaSmsSendListener(CaptchaVerifyPresenter captchaVerifyPresenter) {
        this.presenter = captchaVerifyPresenter;
    }

    @Override
    public void onSuccess(SmsSendResponse response) {
        // When view is null the whole result is dropped and requesting is left set.
        if (this.presenter.view != null) {
            this.presenter.requesting = false;
            ToastManager.getInstance().show(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_toast_sms_send_success));
            this.presenter.captchaCode = response.captchaCode;
            String captchaSc = "";
            // captchaSc is sent only alongside non-empty captcha input; with no captcha loaded,
            // both stay empty.
            String captchaUc = this.presenter.captchaData != null ? this.presenter.view.getCaptchaInput() : "";
            if (this.presenter.captchaData != null && !TextUtils.isEmpty(captchaUc)) {
                captchaSc = this.presenter.captchaData.captchaSc;
            }
            Bundle args = null;
            // Only COMPLETE_INFO adds the platform name, access token and openId; LOGIN and every
            // other tag build the same captcha args.
            if (SmsVerifyTag.LOGIN.equals(this.presenter.fromTag)) {
                args = SmsVerifyPresenter.buildCaptchaArgs(this.presenter.fromTag, this.presenter.country, this.presenter.mobile, this.presenter.captchaCode, captchaUc, captchaSc);
            } else if (SmsVerifyTag.COMPLETE_INFO.equals(this.presenter.fromTag)) {
                args = SmsVerifyPresenter.buildFullArgs(this.presenter.fromTag, this.presenter.country, this.presenter.mobile, this.presenter.captchaCode, captchaUc, captchaSc, this.presenter.platformName, this.presenter.mAccessToken, this.presenter.openId);
            } else {
                args = SmsVerifyPresenter.buildCaptchaArgs(this.presenter.fromTag, this.presenter.country, this.presenter.mobile, this.presenter.captchaCode, captchaUc, captchaSc);
            }
            // When savedState exists the args are merged into it, so keys already there that the
            // args don't set are kept; otherwise the bare args go to the view.
            if (this.presenter.savedState != null) {
                this.presenter.savedState.putAll(args);
                this.presenter.view.onSmsSent(this.presenter.savedState);
            } else {
                this.presenter.view.onSmsSent(args);
            }
            // Clearing captchaData after the send means a later send starts without the old
            // captcha.
            this.presenter.captchaData = null;
            this.presenter.showLoading();
        }
    }

    @Override
    public void onCaptchaNeeded() {
        // Both captcha callbacks reload the captcha and show a toast; they differ only in the
        // message and in which comes first.
        this.presenter.requesting = false;
        this.presenter.showLoading();
        ToastManager.getInstance().show(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_toast_captcha_prompt));
        this.presenter.fetchCaptcha();
    }

    @Override
    public void onCaptchaError() {
        this.presenter.requesting = false;
        this.presenter.showLoading();
        this.presenter.fetchCaptcha();
        ToastManager.getInstance().show(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
        this.presenter.requesting = false;
        this.presenter.showLoading();
        // Errors flagged by ErrorMessages.isCaptchaError skip the reload; handleError runs in both
        // cases.
        if (!ErrorMessages.isCaptchaError(errorCode)) {
            this.presenter.fetchCaptcha();
        }
        this.presenter.handleError(errorType, errorCode, errorMsg);
    }
}
