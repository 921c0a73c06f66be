/*
 * Handles the outcome of the register call in the enter flow, using
 * CompleteUserInfoEnterPresenter's fields directly.
 */
package com.qihoo360.accounts.ui.base.presenter;

import java.util.Map;

import com.qihoo360.accounts.api.auth.callback.OperationCallback;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * Register callback. Success goes on to requestOauthLogin with the same params that were passed in
 * here.
 */
class EnterPresenterCallback implements OperationCallback {

    final CompleteUserInfoEnterPresenter presenter;
    final Map params;

    EnterPresenterCallback(CompleteUserInfoEnterPresenter presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public void onError(int errorType, int errno, String errMsg) {
        // Clearing submitting and hiding the dialog before the toast lets the user submit again.
        presenter.submitting = false;
        presenter.hideSubmitLoading();
        // The toast text comes from ErrorMessages, built from the error type, number and server
        // message.
        ToastManager.getInstance().showToast(presenter.activity, 
        		ErrorMessages.getErrorMessage(presenter.activity, errorType, errno, errMsg));
    }

    @Override
    public void onSuccess() {
        // The submit dialog is not hidden here; requestOauthLogin carries on with the same params.
        presenter.requestOauthLogin(params);
    }

}
