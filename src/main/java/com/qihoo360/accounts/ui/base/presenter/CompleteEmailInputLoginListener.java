package com.qihoo360.accounts.ui.base.presenter;

import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.oauth.model.OauthLoginResult;
import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;

/**
 * Handles the login reply for completing info by email. An empty access token sends the result to
 * account verification; otherwise the login finishes at once.
 */
class CompleteEmailInputLoginListener implements AccountApiCallback {
    final CompleteUserInfoEmailInputPresenter this$0;

    CompleteEmailInputLoginListener(CompleteUserInfoEmailInputPresenter completeUserInfoEmailInputPresenter) {
        this.this$0 = completeUserInfoEmailInputPresenter;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        this.this$0.submitting = false;
        // The cast relies on CompleteEmailInputResponseFactory producing an OauthLoginResult.
        OauthLoginResult result = (OauthLoginResult) apiResponse;
        if (TextUtils.isEmpty(result.getAccessToken())) {
            LoginResult loginResult = result.getUserInfo();
            // u is the id, or the name when id is empty, only if no email was typed; if an email
            // was typed, u is "".
            loginResult.u = TextUtils.isEmpty(this.this$0.boundEmail) ? TextUtils.isEmpty(loginResult.id) ? loginResult.name : loginResult.id : "";
            loginResult.mLoginEmail = this.this$0.boundEmail;
            loginResult.platformName = this.this$0.platform;
            new ActivityDataReader(this.this$0.activity).savePlatform(this.this$0.platform);
            // The helper is created once and reused on later replies.
            if (this.this$0.loginHelper == null) {
                this.this$0.loginHelper = new AccountVerifyHelper(this.this$0.activity, this.this$0);
            }
            this.this$0.loginHelper.checkVerify(loginResult);
            return;
        }
        this.this$0.hideSubmitLoading();
    }

    @Override
    public void onFailure(int i, int errorCode, String errorMsg, ApiResponse apiResponse) {
        // A failure still finishes the login before the error is shown.
        this.this$0.hideSubmitLoading();
        this.this$0.handleLoginError(i, errorCode, errorMsg, null, 0);
    }
}
