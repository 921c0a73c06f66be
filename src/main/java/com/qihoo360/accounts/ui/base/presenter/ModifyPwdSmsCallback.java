/*
 * Callback for a password-change request that holds the new password and code passed at
 * construction and, on success, forwards them to the presenter's findAccountPwd.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class ModifyPwdSmsCallback implements AccountApiCallback {
    final ModifyPwdPresenter presenter;
    final String password;
    final String smsCode;

    ModifyPwdSmsCallback(ModifyPwdPresenter p, String pwd, String code) {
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
        // Failure clears weakPwdChecking, closes the weak-password dialog, toasts the mapped error
        // and re-enables input so the user can try again.
        presenter.weakPwdChecking = false;

        presenter.dismissWeakPwdDialog();
        ToastManager.getInstance().showToast(
                presenter.activity,
                ErrorMessages.getErrorMessage(presenter.activity, step, errorCode, errorMessage));
        presenter.view.setInputEnabled(true);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Success leaves the flag and dialog as they are; findAccountPwd continues from here.
        presenter.findAccountPwd(password, smsCode);
    }
}
