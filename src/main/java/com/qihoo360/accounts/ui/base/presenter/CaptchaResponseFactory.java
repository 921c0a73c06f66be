/*
 * Builds an ErrorDetailResponse, an inner class bound to the presenter, and fills it by parsing
 * the raw response text.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.ApiRequest.ResponseFactory;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

class CaptchaResponseFactory implements ResponseFactory {
    final CaptchaVerifyPresenter presenter;

    CaptchaResponseFactory(CaptchaVerifyPresenter captchaVerifyPresenter) {
        this.presenter = captchaVerifyPresenter;
    }

    @Override
    public ApiResponse create(String content) {
        // This factory never returns null; the parsed object is returned as it is.
        CaptchaVerifyPresenter.ErrorDetailResponse errorDetailResponse = this.presenter.new ErrorDetailResponse();
        errorDetailResponse.parse(content);
        return errorDetailResponse;
    }
}
