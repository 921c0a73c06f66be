/*
 * Refresh-click callback for the change-bind-phone screen; each click calls requestSmsCode, the
 * same call ChangeBindPhoneCodeListener makes after a failed send.
 */
package com.qihoo360.accounts.ui.base.presenter;

class ChangeBindPhoneRefreshListener implements CaptchaRefreshCallback {

    final BaseChangeBindPhonePresenter presenter;

    ChangeBindPhoneRefreshListener(BaseChangeBindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshClick() {
        presenter.requestSmsCode();
    }
}
