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
        presenter.verifying = false;
        presenter.closeVerifyDialog();

        // Unchecked cast; the response must be a VerifyResult or a ClassCastException follows.
        VerifySecWayEmailPresenter.VerifyResult emailResult = (VerifySecWayEmailPresenter.VerifyResult) response;
        // The verify token must be in bindArgs before the bind-mobile view opens, as that view
        // receives these arguments.
        presenter.bindArgs.putString("qihoo_account_bind_mobile_vt", emailResult.verifyToken);
        // Opens the bind-mobile screen with the updated arguments.
        presenter.showView("qihoo_account_bind_mobile", presenter.bindArgs, true);
    }

    @Override
    public void onError(int origin, int errno, String errmsg, ApiResponse response) {
        presenter.verifying = false;
        presenter.closeVerifyDialog();
        ToastManager.getInstance().showToast(presenter.activity,
                ErrorMessages.getErrorMessage(presenter.activity, origin, errno, errmsg));
    }
}
