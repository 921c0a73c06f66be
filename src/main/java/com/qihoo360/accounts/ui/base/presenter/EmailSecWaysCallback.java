/*
 * Handles the result of the email verification request for VerifySecWayEmailPresenter by changing
 * its fields directly. Both outcomes first clear secWaysRequested and close the waiting dialog, so
 * another request can start however the call ends.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * The email code was checked: with the server's verify token the bind-phone page opens, else the
 * error is shown.
 */
class EmailSecWaysCallback implements AccountApiCallback {
    final VerifySecWayEmailPresenter presenter;

    EmailSecWaysCallback(VerifySecWayEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        presenter.secWaysRequested = false;
        presenter.dismissSecWaysDialog();
        // The vt is read only when the response is a SecWayResult; any other response puts a null
        // vt into the arguments.
        String vt = response instanceof VerifySecWayEmailPresenter.SecWayResult
                ? ((VerifySecWayEmailPresenter.SecWayResult) response).vt : null;
        // This changes the presenter's own savedArgs bundle, so the token travels with the
        // arguments the presenter keeps.
        presenter.savedArgs.putString("qihoo_account_bind_mobile_vt", vt);
        presenter.navigate("qihoo_account_bind_mobile", presenter.savedArgs, true);
    }

    @Override
    public void onError(int errorType, int errorCode, String message, ApiResponse response) {
        presenter.secWaysRequested = false;
        presenter.dismissSecWaysDialog();
        ToastManager.getInstance().showToast(presenter.activity,
                ErrorMessages.getErrorMessage(presenter.activity, errorType, errorCode, message));
    }
}
