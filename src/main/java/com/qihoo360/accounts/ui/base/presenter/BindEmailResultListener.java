/*
 * Callbacks of the bind-email request, all working on fields of the owning BindEmailPresenter.
 * onStart opens a loading dialog and keeps it in presenter.tipDialog, and onError and onResult
 * each close that same dialog first. On error the server's message is shown as a toast and submit
 * is enabled again; on success a toast confirms the change and the page finishes with RESULT_OK.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;
import android.content.Intent;

import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.settings.BindEmailSetting;
import com.qihoo360.accounts.ui.base.util.AccountCleaner;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * Result of the bind-email request: a progress dialog while it runs, then the new q, t and email
 * go back to the caller.
 */
class BindEmailResultListener implements BindEmailSetting.Callback2 {

    final BindEmailPresenter presenter;

    BindEmailResultListener(BindEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        // Kept in tipDialog so that whichever result arrives later can close this dialog.
        presenter.tipDialog = LoadingManager.getInstance().showLoadingDialog(presenter.activity, 14,
                presenter.captchaDialogListener);
    }

    @Override
    public void onError(int error, int subError, String errorMessage, ApiResponse resData) {
        DialogUtils.closeDialog(presenter.activity, presenter.tipDialog);
        ToastManager.getInstance().showToast(presenter.activity, errorMessage);
        // Lets the user submit again after the failure.
        presenter.view.setSubmitEnabled(true);
    }

    @Override
    public void onResult(String qid, String token) {
        DialogUtils.closeDialog(presenter.activity, presenter.tipDialog);
        AccountCleaner.clear();
        presenter.view.setSubmitEnabled(true);
        ToastManager.getInstance().showToast(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_setting_toast_modify_success));
        Intent i = new Intent();
        i.putExtra("qihoo_accounts_setting_q", qid);
        i.putExtra("qihoo_accounts_setting_t", token);
        // Read from presenter.email when the result arrives, so the caller gets whatever email the
        // presenter holds at that moment.
        i.putExtra("qihoo_account_setting_loginemail", presenter.email);
        presenter.activity.finishWithResult(Activity.RESULT_OK, i);
    }
}
