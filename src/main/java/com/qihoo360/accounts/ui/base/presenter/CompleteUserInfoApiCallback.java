/*
 * Moves CompleteUserInfoPresenter on when its request returns: an error hides loading and goes to
 * login error handling, a reply with an access token marks the info complete, and a reply without
 * one becomes a login result checked by an AccountVerifyHelper.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;
import com.qihoo360.accounts.ui.base.oauth.model.OauthLoginResult;

class CompleteUserInfoApiCallback implements AccountApiCallback {
    final CompleteUserInfoPresenter outer;

    CompleteUserInfoApiCallback(CompleteUserInfoPresenter caller) {
        outer = caller;
    }
    @Override
    public void onError(int errorType, int errorCode, String errMsg, ApiResponse response) {
        outer.hideLoading();
        outer.handleLoginError(errorType, errorCode, errMsg, null, 0);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        outer.loading = false;

        // The cast has no type check, so the request must produce an OauthLoginResult.
        OauthLoginResult result = (OauthLoginResult) response;
        if (TextUtils.isEmpty(result.getAccessToken())) {
            LoginResult login_res = result.getUserInfo();
            // The name is the formatted country code plus phone; with no phone it becomes
            // loginAccount, or userName when loginAccount is empty.
            String userName = AccountUtils.formatPhone(outer.countryCode + outer.mPhone);
            if (TextUtils.isEmpty(outer.mPhone))
                userName = TextUtils.isEmpty(login_res.loginAccount) ? login_res.userName : login_res.loginAccount;
            login_res.u = userName;
            login_res.loginType = outer.platformName;
            new ActivityDataReader(outer.activity).saveLoginType(outer.platformName);

            // The helper is made once and reused by later replies.
            if (outer.pageState == null) {
                outer.pageState = new AccountVerifyHelper(outer.activity, outer);
            }
            outer.pageState.checkVerify(login_res);
        } else {
            // 成功
            outer.mIsCompleted = true;
            outer.view.updateCompleteState(outer.mIsCompleted);
            outer.hideLoading();
        }
    }

}
