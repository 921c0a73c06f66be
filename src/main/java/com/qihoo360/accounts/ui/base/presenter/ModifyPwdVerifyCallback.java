/*
 * Callback for the password flow's verify request; both outcomes clear weakPwdChecking, close the
 * weak-password dialog and re-enable input before handing off to the presenter.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

class ModifyPwdVerifyCallback implements AccountApiCallback {
    final ModifyPwdPresenter presenter;

    ModifyPwdVerifyCallback(ModifyPwdPresenter p) {
        presenter = p;
    }

    @Override
    public void onError(
            final int step,
            final int error_code,
            final String error_msg,
            ApiResponse response) {
        presenter.weakPwdChecking = false;
        presenter.dismissWeakPwdDialog();
        presenter.view.setInputEnabled(true);
        // The presenter decides how to show the error from the raw step, code and message.
        presenter.dispatchError(step, error_code, error_msg);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        presenter.weakPwdChecking = false;

        presenter.dismissWeakPwdDialog();
        presenter.view.setInputEnabled(true);
        // Success passes the whole response to onLoginResult.
        presenter.onLoginResult(response);
    }
}
