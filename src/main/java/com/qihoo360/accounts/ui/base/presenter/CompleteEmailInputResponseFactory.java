/*
 * Parses raw response text into an OauthLoginResult for CompleteUserInfoEmailInputPresenter's
 * requests.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.ApiRequest.ResponseFactory;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.oauth.model.OauthLoginResult;

class CompleteEmailInputResponseFactory implements ResponseFactory {
    final CompleteUserInfoEmailInputPresenter presenter;

    CompleteEmailInputResponseFactory(CompleteUserInfoEmailInputPresenter completeUserInfoEmailInputPresenter) {
        this.presenter = completeUserInfoEmailInputPresenter;
    }

    @Override
    public ApiResponse create(String content) {
        OauthLoginResult oauthLoginResult = new OauthLoginResult();
        // A failed parse returns null instead of a partly filled object, so callers get either a
        // parsed result or nothing.
        if (oauthLoginResult.parse(content)) {
            return oauthLoginResult;
        }
        return null;
    }
}
