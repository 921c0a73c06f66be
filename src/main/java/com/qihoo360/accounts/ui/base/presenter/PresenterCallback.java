/*
 * Handles the register call's outcome for CompleteUserInfoPresenter, using its fields directly.
 */
package com.qihoo360.accounts.ui.base.presenter;

import java.util.Map;

import com.qihoo360.accounts.api.auth.callback.OperationCallback;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * Register callback. Success continues to oauthLogin with the given params.
 */
class PresenterCallback implements OperationCallback {

    final CompleteUserInfoPresenter presenter;
    final Map params;

    PresenterCallback(CompleteUserInfoPresenter presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public void onError(int errorType, int errno, String errMsg) {
        // loading is cleared and the dialog hidden before the toast, so the user can try again.
        presenter.loading = false;
        presenter.hideSubmitLoading();
        ToastManager.getInstance().showToast(presenter.activity, ErrorMessages.getErrorMessage(presenter.activity, errorType, errno, errMsg));
    }

    @Override
    public void onSuccess() {
        // The submit dialog is not hidden on success; oauthLogin carries on with the same params.
        presenter.oauthLogin(params);
    }

}
