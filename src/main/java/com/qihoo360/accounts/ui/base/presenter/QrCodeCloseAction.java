/*
 * Ends the QR screen with RESULT_BIND_SUCCESS (3). QrCodeScanCallback attaches it to the expired,
 * used and generic error dialogs.
 */
package com.qihoo360.accounts.ui.base.presenter;

class QrCodeCloseAction implements CaptchaRefreshCallback {

    final QrCodePresenter presenter;

    QrCodeCloseAction(QrCodePresenter qrCodePresenter) {
        presenter = qrCodePresenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.mActivity.setResult(QrCodePresenter.RESULT_BIND_SUCCESS);
        presenter.mActivity.finish();
    }
}
