/*
 * Handles a login reply for CompleteUserInfoEmailPresenter and expects it to be an
 * OauthLoginResult; submitting is cleared on success only. When the reply has no access token, its
 * user info is filled from the presenter and checked by an AccountVerifyHelper that is built on
 * first use. Otherwise the submit loading is hidden.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.oauth.model.OauthLoginResult;
import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;

class CompleteEmailLoginListener implements AccountApiCallback {
    final CompleteUserInfoEmailPresenter presenter;

    CompleteEmailLoginListener(CompleteUserInfoEmailPresenter completeUserInfoEmailPresenter) {
        this.presenter = completeUserInfoEmailPresenter;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        this.presenter.submitting = false;
        OauthLoginResult result = (OauthLoginResult) apiResponse;
        if (TextUtils.isEmpty(result.getAccessToken())) {
            LoginResult loginResult = result.getUserInfo();
            // With boundEmail set, u becomes ""; without it, id is used unless empty, then name,
            // so id "42" gives u "42".
            loginResult.u = TextUtils.isEmpty(this.presenter.boundEmail) ? TextUtils.isEmpty(loginResult.id) ? loginResult.name : loginResult.id : "";
            loginResult.mLoginEmail = this.presenter.boundEmail;
            loginResult.platformName = this.presenter.platform;
            new ActivityDataReader(this.presenter.activity).savePlatform(this.presenter.platform);
            if (this.presenter.loginHelper == null) {
                this.presenter.loginHelper = new AccountVerifyHelper(this.presenter.activity, this.presenter);
            }
            this.presenter.loginHelper.checkVerify(loginResult);
            return;
        }
        this.presenter.hideSubmitLoading();
    }

    @Override
    public void onFailure(int errorType, int errorCode, String errorMsg, ApiResponse apiResponse) {
        // Failure hides the loading, then hands the error to handleLoginError with null and 0 as
        // the last two arguments.
        this.presenter.hideSubmitLoading();
        this.presenter.handleLoginError(errorType, errorCode, errorMsg, null, 0);
    }
}
