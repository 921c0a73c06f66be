package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.ActiveEmailCallback;
import com.qihoo360.accounts.ui.base.util.ErrorUtils;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * Result of resending the activation email. resending is cleared on both paths.
 */
class RegisterEmailCallback implements ActiveEmailCallback {

    final RegisterEmailActivePresenter presenter;

    RegisterEmailCallback(RegisterEmailActivePresenter registerEmailActivePresenter) {
        presenter = registerEmailActivePresenter;
    }

    @Override
    public void onActiveEmailSuccess() {
        presenter.resending = false;
        presenter.dismissLoading();
    }

    @Override
    public void onActiveEmailError(int status, int errno, String msg) {
        presenter.resending = false;
        presenter.dismissLoading();
        // For error 1020801 the activation dialog is not shown again. The toast is shown for every
        // error.
        if (errno != 1020801) {
            presenter.showActiveDialog();
        }
        ToastManager.getInstance()
                    .showToast(presenter.activity, ErrorUtils.getErrorMessage(presenter.activity, status, errno, msg));
    }
}
