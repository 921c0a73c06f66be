/*
 * Finishes the QR screen after the upLoginQrcodeInfo request. Success returns RESULT_OK. An error
 * shows the mapped error toast and returns RESULT_BIND_FAILED. Both paths close the loading dialog
 * first.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;

import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class QrCodeLoginCallback implements AccountApiCallback {

    final QrCodePresenter presenter;

    QrCodeLoginCallback(QrCodePresenter qrCodePresenter) {
        presenter = qrCodePresenter;
    }

    @Override
    public void onRequestSuccess(ApiResponse response) {
        presenter.dismissLoadingDialog();
        // No response data is read, so the caller learns only the result code.
        presenter.mActivity.setResult(Activity.RESULT_OK);
        presenter.mActivity.finish();
    }

    @Override
    public void onRequestError(int status, int errno, String msg, ApiResponse response) {
        presenter.dismissLoadingDialog();
        ToastManager.getInstance()
                    .showToast(presenter.mActivity, ErrorMessages.getErrorMessage(presenter.mActivity, status, errno, msg));
        presenter.mActivity.setResult(QrCodePresenter.RESULT_BIND_FAILED);
        presenter.mActivity.finish();
    }
}
