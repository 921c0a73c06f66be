/*
 * Turns each raw response string into a DetailedResponse bound to the presenter, so error
 * callbacks can cast the response and read its error detail.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.ApiRequest.ResponseFactory;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

class FindPwdResponseFactory2 implements ResponseFactory {
    final FindPwdPresenter presenter;

    FindPwdResponseFactory2(FindPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ApiResponse createResponse(String res) {
        // The inner-class creation ties the new object to this presenter instance, and parse fills
        // it before it is returned.
        FindPwdPresenter.DetailedResponse response = presenter.new DetailedResponse();
        response.parse(res);
        return response;
    }
}
