/*
 * Callback for a forced rebind. onStart shows a loading dialog and stores it on the presenter.
 * onRebindSuccess closes that dialog and binds the stored account name. onError closes it, shows
 * the error message as a toast and resets the presenter's state.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.view.Gravity;

import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.settings.ForceReBindAuthSetting;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class AuthBindCallback implements ForceReBindAuthSetting.Callback2 {
    final AuthBindPresenter presenter;
    final String accountName;

    AuthBindCallback(AuthBindPresenter presenter, String accountName) {
        this.presenter = presenter;
        this.accountName = accountName;
    }

    @Override
    public void onError(int type, int code, String errorMsg, ApiResponse response) {
        DialogUtils.dismissDialog(presenter.activity, presenter.loadingDialog);
        ToastManager.getInstance().showToast(presenter.activity, errorMsg);
        presenter.resetState();
    }

    @Override
    public void onRebindSuccess() {
        DialogUtils.dismissDialog(presenter.activity, presenter.loadingDialog);
        presenter.bindAccount(accountName);
    }

    @Override
    public void onStart() {
        // Stored in presenter.loadingDialog so that onError and onRebindSuccess can dismiss the
        // same dialog.
        presenter.loadingDialog = LoadingManager.getInstance().showLoading(
                presenter.activity, Gravity.CENTER, presenter.loadingCallback);
    }
}
