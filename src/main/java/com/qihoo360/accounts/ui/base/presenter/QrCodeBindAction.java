/*
 * Starts the bind-mobile screen with request code 11, which QrCodePresenter.onActivityResult
 * matches as REQUEST_BIND before retrying confirmScan.
 */
package com.qihoo360.accounts.ui.base.presenter;

class QrCodeBindAction implements CaptchaRefreshCallback {

    final QrCodePresenter presenter;

    QrCodeBindAction(QrCodePresenter qrCodePresenter) {
        presenter = qrCodePresenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.view.startBindMobile(presenter.accountInfo, presenter.bindMobileCallback, 11);
    }
}
