/*
 * Opens login with the presenter's listener and request code 10, which onActivityResult treats as
 * REQUEST_LOGIN before retrying confirmScan.
 */
package com.qihoo360.accounts.ui.base.presenter;

class QrCodeRetryAction implements CaptchaRefreshCallback {

    final QrCodePresenter presenter;

    QrCodeRetryAction(QrCodePresenter qrCodePresenter) {
        presenter = qrCodePresenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.view.startLogin(presenter.listener, 10);
    }
}
