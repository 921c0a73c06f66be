/*
 * Refresh-click callback for the email verify presenter; each click calls requestSecWays on the
 * presenter.
 */
package com.qihoo360.accounts.ui.base.presenter;

class EmailResendListener implements CaptchaRefreshCallback {

    final VerifySecWayEmailPresenter presenter;

    EmailResendListener(VerifySecWayEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.requestSecWays();
    }
}
