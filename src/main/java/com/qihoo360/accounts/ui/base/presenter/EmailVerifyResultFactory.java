/*
 * Response factory that parses the raw response text into a SecWayResult, the type
 * EmailBindListener casts its response to.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

class EmailVerifyResultFactory implements ApiRequest.ResponseFactory {

    final VerifySecWayEmailPresenter presenter;

    EmailVerifyResultFactory(VerifySecWayEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ApiResponse create(String maskedEmail) {
        // The qualified new is required because SecWayResult is an inner class bound to this
        // presenter instance.
        VerifySecWayEmailPresenter.SecWayResult emailResult = presenter.new SecWayResult();
        emailResult.parse(maskedEmail);
        return emailResult;
    }
}
