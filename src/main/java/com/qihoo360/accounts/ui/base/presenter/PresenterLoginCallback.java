/*
 * Reports the result of an account check. It clears checkingAccount in both branches, sets
 * mIsVerified and passes it to the view through showCheckResult.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

class PresenterLoginCallback implements AccountApiCallback {

    final CompleteUserInfoPresenter presenter;

    PresenterLoginCallback(CompleteUserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRequestError(int errorType, int errno, String errMsg, ApiResponse result) {
        presenter.checkingAccount = false;

        // Only errno 1037 changes the result; any other error leaves mIsVerified and the view as
        // they were.
        if (errno == 1037) {
            presenter.mIsVerified = false;
            if (presenter.view != null) {
                presenter.view.showCheckResult(presenter.mIsVerified);
            }
        }
    }

    @Override
    public void onRequestSuccess(ApiResponse result) {
        presenter.checkingAccount = false;
        // Any nonzero errno in a successful reply counts as not verified; for example errno 0
        // gives true and errno 5 gives false.
        if (result.errno == 0) {
            presenter.mIsVerified = true;
        } else {
            presenter.mIsVerified = false;
        }
        presenter.view.showCheckResult(presenter.mIsVerified);
    }
}
