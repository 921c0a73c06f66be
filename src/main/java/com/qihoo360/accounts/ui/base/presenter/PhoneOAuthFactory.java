/*
 * Parses the phone flow's OAuth login JSON into an OauthLoginResult. Only when parsing succeeds,
 * it saves the presenter's platformName through ActivityDataReader before returning the result. On
 * failure it returns null and saves nothing.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.oauth.model.OauthLoginResult;
import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;

class PhoneOAuthFactory implements ApiRequest.ResponseFactory {

    final CompleteUserInfoPhonePresenter presenter;

    PhoneOAuthFactory(CompleteUserInfoPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ApiResponse create(String json) {
        OauthLoginResult result = new OauthLoginResult();
        if (result.parse(json)) {
            // The same platform is saved again in PhoneLoginCallback when the reply succeeds.
            ActivityDataReader reader = new ActivityDataReader(presenter.activity);
            reader.savePlatform(presenter.platformName);
            return result;
        }
        return null;
    }
}
