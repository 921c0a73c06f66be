/*
 * Handles the result of binding a phone number for FlowBindMobilePresenter. Each outcome except
 * onMessage first closes the presenter's loading dialog. Errors and network errors both show a
 * toast built by ErrorMessages. Success notifies the optional callback, adds the user info to the
 * activity's intent and finishes with result code 2834.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.qihoo360.accounts.api.auth.callback.BindCallback;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * 绑定手机号结果回调
 */
class BindMobileCallback implements BindCallback {
    final FlowBindMobilePresenter presenter;

    BindMobileCallback(FlowBindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(LoginResult info) {
        DialogUtils.dismissDialog(presenter.activity, presenter.loadingDialog);
        // The presenter's callback is optional; when it is null, only the intent update and finish
        // happen.
        if (presenter.callback != null) {
            presenter.callback.bindMobileSuccess(presenter.activity, info);
        }
        // The activity's own intent is reused, so its existing extras go back together with the
        // user info stored under qihoo_account_user_info.
        Intent intent = presenter.activity.getIntent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("qihoo_account_user_info", info.getUserInfo());
        intent.putExtras(bundle);
        presenter.activity.finishWithResult(2834, intent);
    }

    /**
     * Messages are ignored, and the loading dialog stays as it is.
     */
    @Override
    public void onMessage(String result) {
    }

    @Override
    public void onError(int type, int code, String errorMsg) {
        DialogUtils.dismissDialog(presenter.activity, presenter.loadingDialog);
        ToastManager.getInstance().showToast(presenter.activity,
                ErrorMessages.getMessage(presenter.activity, type, code, errorMsg));
    }

    @Override
    public void onNetworkError(int type, int code, String errorMsg) {
        DialogUtils.dismissDialog(presenter.activity, presenter.loadingDialog);
        ToastManager.getInstance().showToast(presenter.activity,
                ErrorMessages.getMessage(presenter.activity, type, code, errorMsg));
    }
}
