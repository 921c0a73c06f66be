/*
 * Drives the UI around one CheckSecWaySetting request for the email presenter. onStart shows a
 * loading dialog and disables reset, and onError or onResponse closes that dialog and re-enables
 * reset. The dialog handle is shared through presenter.pendingDialog, so onStart must run first
 * for the other two to close the right dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.settings.CheckSecWaySetting;

class ModifyEmailRequestCallback implements CheckSecWaySetting.Callback2 {

    final ModifyEmailPresenter presenter;

    ModifyEmailRequestCallback(ModifyEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(final int step, final int code, final String msg, ApiResponse response) {
        // The message is shown as received, without ErrorMessages mapping.
        DialogUtils.closeDialog(presenter.activity, presenter.pendingDialog);
        ToastManager.getInstance().showToast(presenter.activity, msg);
        presenter.view.setResetEnabled(true);
    }

    @Override
    public void onResponse(ApiResponse response) {
        DialogUtils.closeDialog(presenter.activity, presenter.pendingDialog);
        AccountCleaner.clear();
        presenter.view.showEmailInput();
        presenter.view.setResetEnabled(true);
        // Success also clears login-email mode after the view switches to the email input.
        presenter.loginEmailMode = false;
    }

    @Override
    public void onStart() {
        presenter.pendingDialog =
                LoadingManager.getInstance().showLoadingDialog(presenter.activity, 14, presenter.dialogCallback);
        presenter.view.setResetEnabled(false);
    }
}
