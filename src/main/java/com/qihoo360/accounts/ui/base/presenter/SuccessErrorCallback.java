/*
 * Receives the result of the step before submitBind in MobileRegisterPresenter. On error it clears
 * submitting, closes the voice dialog and shows the ErrorMessages text as a toast. On success it
 * calls submitBind and leaves submitting as it is.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.OperationCallback;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class SuccessErrorCallback implements OperationCallback {
    final MobileRegisterPresenter presenter;

    SuccessErrorCallback(MobileRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int type, int code, String errorMsg) {
        presenter.submitting = false;
        // 失败，关闭弹出框
        presenter.dismissVoiceDialog();
        ToastManager.getInstance().showToast(presenter.activity, ErrorMessages.getMessage(presenter.activity, type, code, errorMsg));
    }

    @Override
    public void onSuccess() {
        presenter.submitBind();
    }
}
