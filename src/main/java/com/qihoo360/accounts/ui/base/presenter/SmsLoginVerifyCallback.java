/*
 * Receives login verification results for the SMS login presenter. Each meaningful outcome clears
 * the loading flag; expired or failed captchas also dismiss the loading UI and fetch a new
 * captcha, login errors go to showError with the response data, and verified data is passed to a
 * lazily created AccountVerifyHelper. onEvent and onLoginFailure do nothing.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.LoginCallback;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.base.util.ToastManager;

import org.json.JSONObject;

class SmsLoginVerifyCallback implements LoginCallback {

    final SmsPhoneLoginPresenter presenter;

    SmsLoginVerifyCallback(SmsPhoneLoginPresenter smsPhoneLoginPresenter) {
        this.presenter = smsPhoneLoginPresenter;
    }

    @Override
    public void onEvent(String event, String value) {
    }

    @Override
    public void onCaptchaExpired() {
        this.presenter.loading = false;
        this.presenter.dismissLoading();
        this.presenter.fetchCaptcha();
        ToastManager.getInstance().showToast(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }

    @Override
    public void onLoginError(int errorType, int errorCode, String errorMsg, JSONObject data) {
        this.presenter.loading = false;
        this.presenter.dismissLoading();
        this.presenter.showError(errorType, errorCode, errorMsg, data);
    }

    @Override
    public void onCaptchaFailed() {
        this.presenter.loading = false;
        this.presenter.dismissLoading();
        this.presenter.fetchCaptcha();
    }

    @Override
    public void onVerifyData(LoginResult loginResult) {
        this.presenter.loading = false;
        // The account name is the presenter's country code and phone joined as strings, e.g. "+86"
        // and "13800000000" become "+8613800000000", then passed through formatAccount.
        loginResult.u = AccountUtils.formatAccount(this.presenter.countryCode + this.presenter.mPhone);
        // The helper is created on the first verification and kept on the presenter, so later
        // results reuse the same instance.
        if (this.presenter.verifyHelper == null) {
            SmsPhoneLoginPresenter smsPhoneLoginPresenter = this.presenter;
            smsPhoneLoginPresenter.verifyHelper = new AccountVerifyHelper(smsPhoneLoginPresenter.activity, this.presenter);
        }
        this.presenter.verifyHelper.checkVerify(loginResult);
    }

    @Override
    public void onLoginFailure(int errorCode, String errorMsg, JSONObject data) {
    }
}
