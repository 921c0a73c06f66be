/*
 * Callback for the step before a password reset on the phone flow. Success calls resetPassword
 * with the password and SMS code captured when the listener was made. Errors clear codeRequested,
 * dismiss the pending dialog and toast the message.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.OperationCallback;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class FindPwdPasswordSubmitListener implements OperationCallback {
    final FindPwdPresenter presenter;
    final String password;
    final String smsCode;

    FindPwdPasswordSubmitListener(FindPwdPresenter presenter, String password, String smsCode) {
        this.presenter = presenter;
        this.password = password;
        this.smsCode = smsCode;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
        presenter.codeRequested = false;
        presenter.dismissPendingDialog();
        ToastManager.getInstance().show(presenter.activity, ErrorMessages.getMessage(presenter.activity, errorType, errorCode, errorMsg));
    }

    @Override
    public void onSuccess() {
        presenter.resetPassword(password, smsCode);
    }
}
