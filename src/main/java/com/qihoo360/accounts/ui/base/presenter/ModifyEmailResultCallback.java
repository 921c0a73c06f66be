/*
 * Handles the final email-change request. onStart shows a loading dialog kept in
 * presenter.pendingDialog and disables reset; onResult or onError closes it and re-enables reset.
 * On success it calls AccountCleaner.clear(), shows a success toast and finishes the activity with
 * RESULT_OK and an Intent carrying the two received strings plus the presenter's verifyEmail.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;
import android.content.Intent;

import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.settings.ModifyEmailSetting;

class ModifyEmailResultCallback implements ModifyEmailSetting.Callback2 {

    final ModifyEmailPresenter presenter;

    ModifyEmailResultCallback(ModifyEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String q, String t) {
        DialogUtils.closeDialog(presenter.activity, presenter.pendingDialog);
        AccountCleaner.clear();
        presenter.view.setResetEnabled(true);
        ToastManager
                .getInstance()
                .showToast(
                        presenter.activity,
                        ResourceUtils.getString(presenter.activity,
                                R.string.qihoo_accounts_setting_toast_modify_success));
        // The activity's caller reads these extra keys from the result Intent, so they must stay
        // unchanged.
        Intent i = new Intent();
        i.putExtra("qihoo_accounts_setting_q", q);
        i.putExtra("qihoo_accounts_setting_t", t);
        i.putExtra("qihoo_account_setting_loginemail", presenter.verifyEmail);
        // Finishing comes last, after the dialog, cleanup and toast are done.
        presenter.activity.finishWithResult(Activity.RESULT_OK, i);
    }

    @Override
    public void onError(final int step, final int code, final String msg, ApiResponse response) {
        // Failure keeps the screen open and shows the message text unchanged.
        DialogUtils.closeDialog(presenter.activity, presenter.pendingDialog);
        ToastManager.getInstance().showToast(presenter.activity, msg);
        presenter.view.setResetEnabled(true);
    }

    @Override
    public void onStart() {
        presenter.pendingDialog =
                LoadingManager.getInstance().showLoadingDialog(presenter.activity, 14, presenter.dialogCallback);
        presenter.view.setResetEnabled(false);
    }
}
