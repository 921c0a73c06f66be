/*
 * Handles the OAuth login reply in the phone flow. Errors stop the fetch and go to
 * handleLoginError. Each successful reply gets its display account and platform set, saves the
 * platform, stops the fetch, and is passed to an AccountVerifyHelper that is created on first use.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.oauth.model.OauthLoginResult;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;

class PhoneLoginCallback implements AccountApiCallback {

    final CompleteUserInfoPhonePresenter presenter;

    PhoneLoginCallback(CompleteUserInfoPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRequestError(int errorType, int errno, String errMsg, ApiResponse result) {
        presenter.stopFetchingUserInfo();
        presenter.handleLoginError(errorType, errno, errMsg, null, 0);
    }

    @Override
    public void onRequestSuccess(ApiResponse result) {
        presenter.fetchingUserInfo = false;
        OauthLoginResult oauthResult = (OauthLoginResult) result;
        // Unlike the input flow, there is no access-token check, so each successful reply goes to
        // verification.
        LoginResult loginResult = oauthResult.getUserInfo();
        // The country code and lastMobile are joined before formatting; for example "+86" and
        // "13800000000" are passed in as "+8613800000000".
        String phone = AccountUtils.formatPhoneNumber(presenter.view.getCountryCode() + presenter.lastMobile);
        // u is the formatted phone when lastMobile is set; otherwise loginAccount, or userName
        // when loginAccount is empty.
        loginResult.u = TextUtils.isEmpty(presenter.lastMobile) ? (TextUtils.isEmpty(loginResult.loginAccount) ? loginResult.userName
                : loginResult.loginAccount) : phone;
        loginResult.platformName = presenter.platformName;
        ActivityDataReader reader = new ActivityDataReader(presenter.activity);
        reader.savePlatform(presenter.platformName);

        // The fetch is stopped before verification starts.
        presenter.stopFetchingUserInfo();
        if (presenter.userInfoHelper == null) {
            presenter.userInfoHelper = new AccountVerifyHelper(presenter.activity, presenter);
        }
        presenter.userInfoHelper.checkVerify(loginResult);
    }
}
