package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

/**
 * The account of the number was checked: the code is sent to it when it has an account, else the
 * server's error is shown.
 */
class CheckAccountCallback implements AccountApiCallback {
    final CaptchaVerifyPresenter presenter;
    final String target;

    CheckAccountCallback(CaptchaVerifyPresenter presenter, String target) {
        this.presenter = presenter;
        this.target = target;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        presenter.sendSmsToNumber(target);
    }

    @Override
    public void onError(int errorType, int errorCode, String message, ApiResponse response) {
        presenter.requesting = false;
        presenter.showLoading();
        presenter.showErrorMessage(errorType, errorCode, message);
    }
}
