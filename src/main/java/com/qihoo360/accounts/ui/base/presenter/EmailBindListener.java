package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * Result of email verification during phone binding.
 */
class EmailBindListener implements AccountApiCallback {

    final VerifySecWayEmailPresenter presenter;

    EmailBindListener(VerifySecWayEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        presenter.secWaysRequested = false;
        presenter.dismissSecWaysDialog();

        // Unchecked cast; the response must be a SecWayResult or a ClassCastException follows.
        VerifySecWayEmailPresenter.SecWayResult emailResult = (VerifySecWayEmailPresenter.SecWayResult) response;
        // The verify token must be in savedArgs before the bind-mobile view opens, as that view
        // receives these arguments.
        presenter.savedArgs.putString("qihoo_account_bind_mobile_vt", emailResult.vt);
        // Opens the bind-mobile screen with the updated arguments.
        presenter.navigate("qihoo_account_bind_mobile", presenter.savedArgs, true);
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg, ApiResponse response) {
        presenter.secWaysRequested = false;
        presenter.dismissSecWaysDialog();
        ToastManager.getInstance().showToast(presenter.activity,
                ErrorMessages.getErrorMessage(presenter.activity, errorType, errorCode, errorMsg));
    }
}
