/*
 * Parses a raw API response string into an OauthLoginResult for the SMS verify flow, returning
 * null whenever parse reports failure.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.oauth.model.OauthLoginResult;

class SmsVerifyTaskProvider implements ApiRequest.ResponseFactory {

    final SmsVerifyPresenter presenter;

    SmsVerifyTaskProvider(SmsVerifyPresenter smsVerifyPresenter) {
        this.presenter = smsVerifyPresenter;
    }

    @Override
    public ApiResponse createTask(String response) {
        OauthLoginResult oauthLoginResult = new OauthLoginResult();
        // Only a true result from parse yields an object; otherwise the caller of createTask
        // receives null.
        if (oauthLoginResult.parse(response)) {
            return oauthLoginResult;
        }
        return null;
    }
}
