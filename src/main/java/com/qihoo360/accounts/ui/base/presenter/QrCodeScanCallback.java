/*
 * Maps the scanQrcodeOK reply onto the QR view. Success shows the confirmed account. Each error
 * picks a dialog, and that dialog's button runs one of the presenter's shared actions.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;

class QrCodeScanCallback implements AccountApiCallback {

    final QrCodePresenter presenter;

    QrCodeScanCallback(QrCodePresenter qrCodePresenter) {
        presenter = qrCodePresenter;
    }

    @Override
    public void onRequestSuccess(ApiResponse response) {
        presenter.view.showScanSuccess(presenter.showName, presenter.accountInfo);
    }

    @Override
    public void onRequestError(int errorType, int errorCode, String errorMsg, ApiResponse response) {
        // Expired or used codes offer only closing.
        if (errorCode == QrCodePresenter.ERROR_QRCODE_EXPIRED || errorCode == QrCodePresenter.ERROR_QRCODE_USED) {
            presenter.view.showQrCodeExpired(presenter.onCloseAction);
        } else if (errorCode == QrCodePresenter.ERROR_SESSION_LOST) {
            presenter.view.showLoginDialog(presenter.onRetryAction);
        } else if (errorCode == QrCodePresenter.ERROR_NEED_BIND) {
            presenter.view.showBindMobileDialog(errorMsg, presenter.onBindAction);
        } else {
            // Error 20100 replaces the server text with the HTTP-error string. Every other error
            // keeps errorMsg, and all of them offer only closing.
            if (errorCode == 20100) {
                errorMsg = ResourceUtils.getString(presenter.mActivity, R.string.qihoo_accounts_dialog_error_http_error);
            }
            presenter.view.showErrorDialog(errorMsg, presenter.onCloseAction);
        }
    }
}
