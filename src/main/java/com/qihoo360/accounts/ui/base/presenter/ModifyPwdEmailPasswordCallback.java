/*
 * Callback for a password-change request that keeps the new password and code given at
 * construction, so that on success it can pass them on to findAccountPwd.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class ModifyPwdEmailPasswordCallback implements AccountApiCallback {
    final ModifyPwdEmailPresenter presenter;
    final String password;
    final String smsCode;

    ModifyPwdEmailPasswordCallback(ModifyPwdEmailPresenter p, String pwd, String code) {
        presenter = p;
        password = pwd;
        smsCode = code;
    }

    @Override
    public void onError(
            final int step,
            final int errorCode,
            final String errorMessage,
            ApiResponse response) {
        // On failure, clear checkingPwd, close the change dialog, toast the mapped error and
        // re-enable reset so the user can retry.
        presenter.checkingPwd = false;

        presenter.dismissChangePwdDialog();
        ToastManager.getInstance().showToast(presenter.activity,
                ErrorMessages.getErrorMessage(presenter.activity, step, errorCode, errorMessage));
        presenter.view.setResetEnabled(true);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // No flag or dialog is reset here; success hands the stored values straight to
        // findAccountPwd.
        presenter.findAccountPwd(password, smsCode);
    }
}
