/*
 * Handles the result of the SMS bind request for SmsVerifyPresenter. Both outcomes clear
 * captchaRequested. Success fills the account name and platform into the LoginResult and passes it
 * to an AccountVerifyHelper; failure clears input, closes the captcha dialog and hands the error
 * to the presenter. Each outcome also sends a stats event.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.text.TextUtils;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.oauth.model.OauthLoginResult;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;

import java.util.HashMap;

class SmsBindListener implements AccountApiCallback {

    final SmsVerifyPresenter presenter;

    SmsBindListener(SmsVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse response) {

        presenter.captchaRequested = false;
        final OauthLoginResult oauthResult = (OauthLoginResult) response;
        oauthResult.getAccessToken();
        final LoginResult info = oauthResult.getUserInfo();
        final String userInput = presenter.countryCode + presenter.mobile;
        final String formatInput = AccountUtils.format(userInput);
        // Empty mobile means loginAccount is used, or username if loginAccount is empty too;
        // otherwise countryCode joined with mobile, formatted.
        info.u = TextUtils.isEmpty(presenter.mobile) ?
                (TextUtils.isEmpty(info.loginAccount) ? info.username : info.loginAccount) : formatInput;
        info.platformName = presenter.platformName;
        new ActivityDataReader(presenter.activity).update(presenter.platformName);

        // The helper is created on first use and kept on the presenter, so later results reuse it.
        if (presenter.activityResultHandler == null) {
            presenter.activityResultHandler = new AccountVerifyHelper(presenter.activity, presenter);
        }
        presenter.activityResultHandler.checkVerify(info);
        AccountStats.getInstance().trackEvent("smsCaptcha_bindSuccess_jk");
    }

    @Override
    public void onError(int origin, int errNo, String errMsg, ApiResponse response) {

        presenter.captchaRequested = false;
        if (presenter.view != null) {
            presenter.view.clearInput();
        }
        presenter.dismissCaptchaDialog();
        // Raw JSON is passed as null because this callback receives an ApiResponse, not JSON.
        presenter.onLoginError(origin, errNo, errMsg, null);

        final HashMap<String, String> errorKv = new HashMap<String, String>();
        errorKv.put("error", errMsg);
        AccountStats.getInstance().trackEventWithParams("smsCaptcha_bindFail_jk", errorKv);
    }
}
