/*
 * Turns each raw response string into a parsed WebRedirectResponse, which FindPwdCheckApiCallback
 * then reads.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

class FindPwdResponseFactory implements ApiRequest.ResponseFactory {
    final FindPwdInputPresenter outer;

    FindPwdResponseFactory(FindPwdInputPresenter caller) {
        outer = caller;
    }
    @Override
    public ApiResponse createResponse(String response) {
        // WebRedirectResponse is an inner class of the presenter, so it is created with outer.new.
        FindPwdInputPresenter.WebRedirectResponse info = outer.new WebRedirectResponse();
        info.parse(response);
        return info;
    }
}
