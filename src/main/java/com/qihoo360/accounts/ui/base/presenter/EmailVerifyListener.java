/*
 * Handles the result of sending an email code for the email verify presenter. Both outcomes reset
 * emailSent and dismiss the loading dialog first; success then clears the input, and failure shows
 * an error toast.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class EmailVerifyListener implements AccountApiCallback {

    final VerifySecWayEmailPresenter presenter;

    EmailVerifyListener(VerifySecWayEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        presenter.emailSent = false;
        presenter.dismissLoadingDialog();
        // Input is cleared only on success, so a failed attempt keeps what was typed.
        presenter.view.clearInput();
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg, ApiResponse response) {
        presenter.emailSent = false;
        presenter.dismissLoadingDialog();
        // Error text is built from errorType, errorCode and the server message together.
        ToastManager.getInstance().showToast(presenter.activity,
                ErrorMessages.getErrorMessage(presenter.activity, errorType, errorCode, errorMsg));
    }
}
