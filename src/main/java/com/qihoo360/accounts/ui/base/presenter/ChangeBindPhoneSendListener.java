/*
 * Handles the result of an account API request for the change-bind-phone presenter; both outcomes
 * re-enable submit, which ChangeBindPhoneSubmitClickListener disables once a code passes its
 * check.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class ChangeBindPhoneSendListener implements AccountApiCallback {

    final BaseChangeBindPhonePresenter presenter;

    ChangeBindPhoneSendListener(BaseChangeBindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // On success the view shows the bind-success state before submit is enabled again.
        presenter.view.showBindSuccess();
        presenter.view.setSubmitEnabled(true);
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg, ApiResponse response) {
        // The error toast combines error type, code and server text; submit is then enabled so the
        // user can try again.
        ToastManager.getInstance().showToast(presenter.activity,
                ErrorMessages.getErrorMessage(presenter.activity, errorType, errorCode, errorMsg));
        presenter.view.setSubmitEnabled(true);
    }
}
