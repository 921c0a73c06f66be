package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.ApiRequest.ResponseFactory;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

/**
 * Every reply body is parsed into an ErrorDetailResponse, so callers can cast to it without
 * checking.
 */
class CaptchaResponseFactory implements ResponseFactory {
    final CaptchaVerifyPresenter this$0;

    CaptchaResponseFactory(CaptchaVerifyPresenter captchaVerifyPresenter) {
        this.this$0 = captchaVerifyPresenter;
    }

    @Override
    public ApiResponse create(String content) {
        CaptchaVerifyPresenter.ErrorDetailResponse errorDetailResponse = this.this$0.new ErrorDetailResponse();
        errorDetailResponse.parse(content);
        return errorDetailResponse;
    }
}
