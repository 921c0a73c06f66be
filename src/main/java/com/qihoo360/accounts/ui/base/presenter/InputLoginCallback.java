/*
 * Handles the OAuth login reply in the input flow. Errors stop the fetch and go to
 * handleLoginError. A reply without an access token gets its display account set from the typed
 * mobile, or from the account fields. Its platform is saved, and a lazily created
 * AccountVerifyHelper checks it. A reply with a token only stops the fetch.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.oauth.model.OauthLoginResult;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;

class InputLoginCallback implements AccountApiCallback {

    final CompleteUserInfoInputPresenter presenter;

    InputLoginCallback(CompleteUserInfoInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRequestError(int errorType, int errno, String errMsg, ApiResponse result) {
        // stopFetchingUserInfo runs before handleLoginError, so the fetch state is reset whatever
        // the error handling does.
        presenter.stopFetchingUserInfo();
        presenter.handleLoginError(errorType, errno, errMsg, null, 0);
    }

    @Override
    public void onRequestSuccess(ApiResponse result) {
        // The flag is cleared at once, before the token check picks a branch.
        presenter.fetchingUserInfo = false;
        OauthLoginResult oauthResult = (OauthLoginResult) result;
        if (TextUtils.isEmpty(oauthResult.getAccessToken())) {
            LoginResult loginResult = oauthResult.getUserInfo();
            // The country code and lastMobile are joined before formatting; for example "+86" and
            // "13800000000" are passed in as "+8613800000000".
            String phone = AccountUtils.formatPhoneNumber(presenter.view.getCountryCode() + presenter.lastMobile);
            // With an empty lastMobile this falls back to loginAccount, then to userName.
            loginResult.u = TextUtils.isEmpty(presenter.lastMobile) ? (TextUtils.isEmpty(loginResult.loginAccount) ? loginResult.userName : loginResult.loginAccount) : phone;
            loginResult.platformName = presenter.platformName;

            ActivityDataReader reader = new ActivityDataReader(presenter.activity);
            reader.savePlatform(presenter.platformName);
            // The helper is created once and kept on the presenter, so later replies reuse it.
            if (presenter.userInfoHelper == null) {
                presenter.userInfoHelper = new AccountVerifyHelper(presenter.activity, presenter);
            }
            presenter.userInfoHelper.checkVerify(loginResult);
        } else {
            // With an access token, no verification runs and only the fetch is stopped.
            presenter.stopFetchingUserInfo();
        }
    }
}
