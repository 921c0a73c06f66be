/*
 * Receiver for each stage of third-party authorization: start, cancel and authorization, then
 * either the login outcome (token, user info or error) or, on the bind path, bind success, bind
 * required or error.
 */
package com.qihoo360.accounts.ui.base.oauth.listener;

import com.qihoo360.accounts.api.auth.model.LoginResult;

import java.util.Map;

public interface AuthCallback {
    void onCancel(String platform);

    void onAuthStarted(String platform);

    void onAuthorized(String platform, int action, Map<String, String> data);

    void onAccountBindRequired(String platform, String nickname, String mobile, String bindUid, String bindQid);

    /**
     * OauthTokenCallback passes the platform name as more.
     */
    void onTokenReceived(String token, String openId, boolean must, String more, String showView);

    void onLoginUserInfo(String platform, LoginResult result);

    void onLoginError(int errorType, int errorCode, String errorMsg);

    void onUserInfoSuccess(String platform);

    void onUserInfoError(int errorType, int errorCode, String errorMsg);
}
