/*
 * Handles the CommonAccount.oauthLoginNew response for BaseAuthListener. Failures go to
 * onLoginError and a login-failure event. A successful result either carries an access token,
 * passed on through onTokenReceived, or carries user info, delivered as the login result with a
 * success event.
 */
package com.qihoo360.accounts.ui.base.oauth.listener;

import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.oauth.model.OauthLoginResult;

class OauthTokenCallback implements AccountApiCallback {
    final String platform;
    final BaseAuthListener owner;

    OauthTokenCallback(BaseAuthListener owner, String oauthPlatform) {
        this.owner = owner;
        platform = oauthPlatform;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg, ApiResponse data) {
        owner.callback.onLoginError(errorType, errorCode, errorMsg);
        owner.reportLoginFail(platform, errorMsg);
    }

    @Override
    public void onSuccess(ApiResponse data) {
        // The cast relies on TokenResultFactory having parsed the response into an
        // OauthLoginResult.
        OauthLoginResult result = (OauthLoginResult) data;
        String token = result.getAccessToken();
        String openId = result.getOpenId();
        if (!TextUtils.isEmpty(token)) {
            // No success event is reported on the token path.
            owner.callback.onTokenReceived(token, openId, result.isMust(), platform, owner.showView);
        } else {
            owner.callback.onLoginUserInfo(platform, result.getUserInfo());
            owner.reportLoginSuccess(platform);
        }
    }
}
