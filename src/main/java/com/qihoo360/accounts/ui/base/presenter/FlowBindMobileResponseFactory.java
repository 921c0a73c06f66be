/*
 * Builds a SecWaysResponse bound to the presenter from each raw response string, so the success
 * callback can cast the response and read its secWays.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.ApiRequest.ResponseFactory;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

class FlowBindMobileResponseFactory implements ResponseFactory {
    final FlowBindMobilePresenter presenter;

    FlowBindMobileResponseFactory(FlowBindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ApiResponse createResponse(String res) {
        // The object belongs to this presenter instance, and parse fills it before it is returned.
        FlowBindMobilePresenter.SecWaysResponse response = presenter.new SecWaysResponse();
        response.parse(res);
        return response;
    }
}
