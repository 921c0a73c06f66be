package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.CommonRequest;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

/**
 * Builds the response type used for email verify requests.
 */
class EmailVerifyResultFactory implements CommonRequest.ResponseFactory {

    final VerifySecWayEmailPresenter presenter;

    EmailVerifyResultFactory(VerifySecWayEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ApiResponse createEmailResult(String maskedEmail) {
        // VerifyResult is an inner class, so each instance is tied to this presenter.
        VerifySecWayEmailPresenter.VerifyResult emailResult = presenter.new VerifyResult();
        // Fills the result from the given string before it is returned.
        emailResult.parse(maskedEmail);
        return emailResult;
    }
}
