/*
 * Parser for CompleteUserInfoEmailPresenter's request replies: it builds an OauthLoginResult from
 * the raw text.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.ApiRequest.ResponseFactory;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.oauth.model.OauthLoginResult;

class CompleteEmailResponseFactory implements ResponseFactory {
    final CompleteUserInfoEmailPresenter presenter;

    CompleteEmailResponseFactory(CompleteUserInfoEmailPresenter completeUserInfoEmailPresenter) {
        this.presenter = completeUserInfoEmailPresenter;
    }

    @Override
    public ApiResponse create(String content) {
        OauthLoginResult oauthLoginResult = new OauthLoginResult();
        // The boolean from parse decides the outcome: true returns the filled result and false
        // returns null, which callers must handle.
        if (oauthLoginResult.parse(content)) {
            return oauthLoginResult;
        }
        return null;
    }
}
