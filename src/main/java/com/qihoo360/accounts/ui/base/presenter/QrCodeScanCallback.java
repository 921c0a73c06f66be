package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;

/**
 * Result of confirming a scanned code.
 */
class QrCodeScanCallback implements AccountApiCallback {

    final QrCodePresenter presenter;

    QrCodeScanCallback(QrCodePresenter qrCodePresenter) {
        presenter = qrCodePresenter;
    }

    @Override
    public void onRequestSuccess(ApiResponse apiresponse) {
        presenter.view.showScanSuccess(presenter.showName, presenter.accountInfo);
    }

    @Override
    public void onRequestError(int i, int j, String s, ApiResponse apiresponse) {
        // These codes are ERROR_QRCODE_EXPIRED, ERROR_QRCODE_USED, ERROR_SESSION_LOST and
        // ERROR_NEED_BIND in QrCodePresenter. Expired or used codes offer only closing.
        if (j == 1020202 || j == 1020203) {
            presenter.view.showQrCodeExpired(presenter.onCloseAction);
        } else if (j == 1042) {
            // A lost session asks the user to log in again, and the retry action starts that
            // login.
            presenter.view.showLoginDialog(presenter.onRetryAction);
        } else if (j == 1020205) {
            presenter.view.showBindMobileDialog(s, presenter.onBindAction);
        } else {
            // 20100 replaces the server text with the local HTTP error message.
            if (j == 20100) {
                s = ResourceUtils.getString(presenter.mActivity, R.string.qihoo_accounts_dialog_error_http_error);
            }
            presenter.view.showErrorDialog(s, presenter.onCloseAction);
        }
    }
}
