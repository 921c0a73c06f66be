/*
 * Handles the fetch of an account's security methods in the bind-mobile flow. An error dismisses
 * the loading dialog, toasts the message and sets a result code on the activity with no data.
 * Success hands the parsed methods to FlowBindMobileSecWaysRunnable.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.os.Handler;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.model.SecWaysModel;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class FlowBindMobileSecWaysListener implements AccountApiCallback {
    final FlowBindMobilePresenter presenter;

    FlowBindMobileSecWaysListener(FlowBindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg, ApiResponse response) {
        DialogUtils.dismissDialog(presenter.activity, presenter.loadingDialog);
        ToastManager.getInstance().show(presenter.activity, ErrorMessages.getMessage(presenter.activity, errorType, errorCode, errorMsg));
        presenter.activity.setResult(2835, null);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The cast requires a SecWaysResponse, which FlowBindMobileResponseFactory builds.
        final SecWaysModel secWays = ((FlowBindMobilePresenter.SecWaysResponse) response).secWays;
        // A Handler made without a looper uses the current thread's looper, so the runnable runs
        // on that thread about 300 ms later; this code leaves the loading dialog up in the
        // meantime.
        new Handler().postDelayed(new FlowBindMobileSecWaysRunnable(this, secWays, response), 300L);
    }
}
