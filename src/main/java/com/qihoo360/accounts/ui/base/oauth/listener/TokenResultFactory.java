/*
 * Parses the raw oauthLoginNew response string into an OauthLoginResult for BaseAuthListener's
 * login request, and returns null when parsing fails.
 */
package com.qihoo360.accounts.ui.base.oauth.listener;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.oauth.model.OauthLoginResult;

class TokenResultFactory implements ApiRequest.ResponseFactory {

    final BaseAuthListener owner;

    TokenResultFactory(BaseAuthListener listener) {
        owner = listener;
    }

    @Override
    public ApiResponse createResponse(String responseData) {
        OauthLoginResult oauthLoginResult = new OauthLoginResult();
        // Returns null rather than a partly filled result when parse reports failure.
        if (oauthLoginResult.parse(responseData)) {
            return oauthLoginResult;
        }
        return null;
    }
}
