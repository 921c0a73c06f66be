/*
 * Handles the UserIntf.login response for AccessCodeLoginListener and reports the outcome to that
 * listener's AuthCallback. Transport errors pass straight through. On success the raw string is
 * parsed into a UserRequest and checked in turn for parse failure, a non-zero server errno, an
 * empty qid, and failure to apply the extra data; each ends in onLoginError. Only a response that
 * passes all four becomes a LoginResult, delivered with the platform.
 */
package com.qihoo360.accounts.ui.base.oauth.listener;

import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.api.request.client.response.UserRequest;
import com.qihoo360.accounts.api.auth.model.LoginResult;

class AccessCodeLoginCallback implements AccountApiCallback {

    final AccessCodeLoginListener owner;
    final String platform;

    AccessCodeLoginCallback(AccessCodeLoginListener accessCodeLoginListener, String plantform) {
        this.owner = accessCodeLoginListener;
        this.platform = plantform;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg, ApiResponse data) {
        owner.callback.onLoginError(errorType, errorCode, errorMsg);
    }

    @Override
    public void onSuccess(ApiResponse data) {
        String responseServerData = data.getResponseString();
        UserRequest result = new UserRequest("user");
        if (!result.parse(responseServerData)) {
            owner.callback.onLoginError(10002, 20001, null);
            return;
        }
        if (result.errno != 0) {
            // Server errors keep the server's errno and errmsg under type 10000, while the local
            // failures around it use type 10002 with no message.
            owner.callback.onLoginError(10000, result.errno, result.errmsg);
            return;
        }
        if (TextUtils.isEmpty(result.qid)) {
            owner.callback.onLoginError(10002, 20001, null);
            return;
        }
        if (!result.applyExtraData(data.getExtraData())) {
            owner.callback.onLoginError(10002, 20002, null);
            return;
        }
        LoginResult loginResult = result.toLoginResult("");
        owner.callback.onLoginUserInfo(platform, loginResult);
    }
}
