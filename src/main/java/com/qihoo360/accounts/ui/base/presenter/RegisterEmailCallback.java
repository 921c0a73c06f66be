/*
 * Handles the reply to resending the activation email. Every outcome first clears sending and
 * closes the loading dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.ActiveEmailCallback;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class RegisterEmailCallback implements ActiveEmailCallback {

    final RegisterEmailActivePresenter presenter;

    RegisterEmailCallback(RegisterEmailActivePresenter registerEmailActivePresenter) {
        presenter = registerEmailActivePresenter;
    }

    @Override
    public void onActiveEmailSuccess() {
        // Success shows no message; only the flag and the loading dialog change.
        presenter.sending = false;
        presenter.dismissLoading();
    }

    @Override
    public void onActiveEmailError(int status, int errno, String msg) {
        presenter.sending = false;
        presenter.dismissLoading();
        // Every errno except 1020801 reopens the activation dialog, and the error toast is shown
        // in all error cases.
        if (errno != 1020801) {
            presenter.showActiveDialog();
        }
        ToastManager.getInstance()
                    .showToast(presenter.activity, ErrorMessages.getErrorMessage(presenter.activity, status, errno, msg));
    }
}
