/*
 * Callback for the step before a password reset on the other-method screen. Success calls
 * resetPassword with the stored password and the presenter's emailCode, which is read at that
 * moment. Errors clear codeRequested, dismiss the pending dialog and toast the message.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.OperationCallback;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class FindPwdOtherPasswordSubmitListener implements OperationCallback {
    final FindPwdOtherPresenter presenter;
    final String password;

    FindPwdOtherPasswordSubmitListener(FindPwdOtherPresenter presenter, String password) {
        this.presenter = presenter;
        this.password = password;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
        presenter.codeRequested = false;
        presenter.dismissPendingDialog();
        ToastManager.getInstance().show(presenter.activity, ErrorMessages.getMessage(presenter.activity, errorType, errorCode, errorMsg));
    }

    @Override
    public void onSuccess() {
        presenter.resetPassword(password, presenter.emailCode);
    }
}
