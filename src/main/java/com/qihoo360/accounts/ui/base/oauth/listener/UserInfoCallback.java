/*
 * Handles the UserInfo.bindThird response for BaseAuthListener. Success reports only the platform.
 * Errors either become a bind-required notice built from the parsed UserInfoResult or pass through
 * as a user-info error.
 */
package com.qihoo360.accounts.ui.base.oauth.listener;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.oauth.model.UserInfoResult;

class UserInfoCallback implements AccountApiCallback {

    final BaseAuthListener owner;
    final String platform;

    UserInfoCallback(BaseAuthListener baseAuthListener, String plantform) {
        this.owner = baseAuthListener;
        this.platform = plantform;
    }

    @Override
    public void onError(int encryptType, int retCode, String errorMsg, ApiResponse data) {
        // 5049: the server returns the account that has to be bound
        if (retCode == 5049) {
            // The cast relies on UserInfoResultFactory having parsed the response; fields missing
            // from the response arrive as empty strings.
            UserInfoResult userInfoResult = (UserInfoResult) data;
            owner.callback.onAccountBindRequired(platform,
                    userInfoResult.getNickname(), userInfoResult.getMobile(),
                    userInfoResult.getBindUid(), userInfoResult.getBindQid());
        } else {
            owner.callback.onUserInfoError(encryptType, retCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(ApiResponse data) {
        owner.callback.onUserInfoSuccess(platform);
    }
}
