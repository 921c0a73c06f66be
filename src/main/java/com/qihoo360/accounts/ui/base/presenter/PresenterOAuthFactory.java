/*
 * Turns CompleteUserInfoPresenter's OAuth login JSON into an OauthLoginResult for the request
 * layer.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.oauth.model.OauthLoginResult;

class PresenterOAuthFactory implements ApiRequest.ResponseFactory {

    final CompleteUserInfoPresenter presenter;

    PresenterOAuthFactory(CompleteUserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ApiResponse create(String json) {
        OauthLoginResult result = new OauthLoginResult();
        // A result is returned only when parse reports success; otherwise null is returned.
        if (result.parse(json)) {
            return result;
        }
        return null;
    }
}
