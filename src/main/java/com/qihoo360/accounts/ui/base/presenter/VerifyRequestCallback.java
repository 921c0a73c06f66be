/*
 * Passes BindSmsRequest results from AccountVerifyHelper.doVerify on to the helper's callback.
 * Errors and network errors are treated alike: loading is hidden, then onVerifyError is called
 * with null data. Success passes the new LoginResult to onVerifyPass without hiding loading, and
 * messages are ignored.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.BindCallback;
import com.qihoo360.accounts.api.auth.model.LoginResult;

/**
 * 安全验证请求回调
 */
class VerifyRequestCallback implements BindCallback {
    final AccountVerifyHelper verifyHelper;

    VerifyRequestCallback(AccountVerifyHelper verifyHelper) {
        this.verifyHelper = verifyHelper;
    }

    @Override
    public void onSuccess(LoginResult info) {
        verifyHelper.callback.onVerifyPass(info);
    }

    @Override
    public void onMessage(String result) {

    }

    @Override
    public void onError(int type, int code, String errorMsg) {
        verifyHelper.callback.hideLoading();
        verifyHelper.callback.onVerifyError(type, code, errorMsg, null);
    }

    @Override
    public void onNetworkError(int type, int code, String errorMsg) {
        verifyHelper.callback.hideLoading();
        verifyHelper.callback.onVerifyError(type, code, errorMsg, null);
    }
}
