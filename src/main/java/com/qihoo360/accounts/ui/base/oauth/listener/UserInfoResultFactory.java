/*
 * Parses the raw UserInfo.bindThird response into a UserInfoResult, and returns null if parse
 * fails; UserInfoCallback later reads the bind fields from it.
 */
package com.qihoo360.accounts.ui.base.oauth.listener;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.oauth.model.UserInfoResult;

class UserInfoResultFactory implements ApiRequest.ResponseFactory {
    final BaseAuthListener owner;

    UserInfoResultFactory(BaseAuthListener listener) {
        this.owner = listener;
    }


    @Override
    public ApiResponse createResponse(String responseData) {
        UserInfoResult userInfoResult = new UserInfoResult();
        // Follows the same null-on-failure rule as TokenResultFactory.
        if (userInfoResult.parse(responseData)) {
            return userInfoResult;
        }
        return null;
    }
}
