/*
 * Handles login verification results for the phone-verify presenter. Every meaningful outcome
 * first clears isLoadingShown. Expired or failed captchas also hide the loading UI and call
 * requestVoiceCode, login errors go to handleLoginError with the response data, and verified data
 * is passed through a lazily built AccountVerifyHelper. onEvent and onLoginFailure are no-ops.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.LoginCallback;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.base.util.ToastManager;

import org.json.JSONObject;

class SmsPhoneVerifyLoginCallback implements LoginCallback {

    final SmsPhoneVerifyPersenter presenter;

    SmsPhoneVerifyLoginCallback(SmsPhoneVerifyPersenter smsPhoneVerifyPersenter) {
        this.presenter = smsPhoneVerifyPersenter;
    }

    @Override
    public void onEvent(String event, String value) {
    }

    @Override
    public void onCaptchaExpired() {
        this.presenter.isLoadingShown = false;
        this.presenter.dismissLoading();
        this.presenter.requestVoiceCode();
        ToastManager.getInstance().showToast(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }

    @Override
    public void onLoginError(int errorType, int errorCode, String errorMsg, JSONObject data) {
        this.presenter.isLoadingShown = false;
        this.presenter.dismissLoading();
        this.presenter.handleLoginError(errorType, errorCode, errorMsg, data);
    }

    @Override
    public void onCaptchaFailed() {
        this.presenter.isLoadingShown = false;
        this.presenter.dismissLoading();
        this.presenter.requestVoiceCode();
    }

    @Override
    public void onVerifyData(LoginResult loginResult) {
        this.presenter.isLoadingShown = false;
        // The account is the country code joined with the phone, as in the SMS login flow, then
        // normalized by formatAccount before verification.
        loginResult.u = AccountUtils.formatAccount(this.presenter.countryCode + this.presenter.mPhone);
        // The helper is built once, bound to the presenter's activity and to the presenter itself,
        // and reused for later results.
        if (this.presenter.activityHelper == null) {
            SmsPhoneVerifyPersenter smsPhoneVerifyPersenter = this.presenter;
            smsPhoneVerifyPersenter.activityHelper = new AccountVerifyHelper(smsPhoneVerifyPersenter.activity, this.presenter);
        }
        this.presenter.activityHelper.checkVerify(loginResult);
    }

    @Override
    public void onLoginFailure(int errorCode, String errorMsg, JSONObject data) {
    }
}
