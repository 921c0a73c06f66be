/*
 * Handles the OAuth login reply in the enter flow. When the reply has no access token, its user
 * info gets a display account and platform. The platform is saved, and an AccountVerifyHelper,
 * created on first use and kept on the presenter, checks the result. With a token, the presenter
 * is marked verified and the loading dialog closes.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.oauth.model.OauthLoginResult;
import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;

class EnterPresenterLoginCallback implements AccountApiCallback {

    final CompleteUserInfoEnterPresenter presenter;

    EnterPresenterLoginCallback(CompleteUserInfoEnterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRequestError(int errorType, int errno, String errMsg, ApiResponse result) {
        // The dialog is closed before handleLoginError runs. submitting is not reset here,
        // unlike on success.
        presenter.hideSubmitLoading();
        presenter.handleLoginError(errorType, errno, errMsg, null, 0);
    }

    @Override
    public void onRequestSuccess(ApiResponse result) {
        presenter.submitting = false;
        // The cast holds when the request's factory yields OauthLoginResult, as EnterOAuthFactory
        // does.
        OauthLoginResult oauthResult = (OauthLoginResult) result;
        if (TextUtils.isEmpty(oauthResult.getAccessToken())) {
            // For example, with pendingLoginId empty, loginAccount empty and userName "alice", u
            // becomes "alice". With pendingLoginId set, u is "" whatever the account fields hold.
            LoginResult loginResult = oauthResult.getUserInfo();
            // When pendingLoginId is set, u is the empty string. Otherwise it is loginAccount, or
            // userName when loginAccount is empty.
            loginResult.u = TextUtils.isEmpty(presenter.pendingLoginId) ? (TextUtils.isEmpty(loginResult.loginAccount) ? loginResult.userName : loginResult.loginAccount) : "";
            loginResult.platformName = presenter.platform;
            ActivityDataReader reader = new ActivityDataReader(presenter.activity);
            // The platform is stored through ActivityDataReader before verification starts.
            reader.savePlatform(presenter.platform);

            // The helper is created once and kept on the presenter, so later replies reuse it.
            if (presenter.loginHelper == null) {
                presenter.loginHelper = new AccountVerifyHelper(presenter.activity, presenter);
            }
            presenter.loginHelper.checkVerify(loginResult);
        } else {
            // A non-empty access token skips account verification; submitting was already cleared
            // above.
            presenter.mIsVerified = true;
            presenter.hideSubmitLoading();
        }
    }
}
