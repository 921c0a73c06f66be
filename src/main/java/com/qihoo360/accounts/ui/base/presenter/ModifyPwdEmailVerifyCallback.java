/*
 * Callback for the email password flow's verify request; both outcomes clear checkingPwd, close
 * the change dialog and re-enable reset before handing off to the presenter.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

class ModifyPwdEmailVerifyCallback implements AccountApiCallback {
    final ModifyPwdEmailPresenter presenter;

    ModifyPwdEmailVerifyCallback(ModifyPwdEmailPresenter p) {
        presenter = p;
    }

    @Override
    public void onError(
            final int step,
            final int error_code,
            final String error_msg,
            ApiResponse response) {
        presenter.checkingPwd = false;
        presenter.dismissChangePwdDialog();
        presenter.view.setResetEnabled(true);
        // Error display is left to the presenter, which gets the raw step, code and message.
        presenter.showError(step, error_code, error_msg);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        presenter.checkingPwd = false;

        presenter.dismissChangePwdDialog();
        presenter.view.setResetEnabled(true);
        // The full response goes to handleUserInfoResponse for the next step.
        presenter.handleUserInfoResponse(response);
    }
}
