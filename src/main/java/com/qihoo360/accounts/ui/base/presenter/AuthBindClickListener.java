/*
 * Forwards a tap on a toast shown through ToastManager to the bind presenter's handleToastClick,
 * and keeps no state of its own.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.util.ToastManager;

class AuthBindClickListener implements ToastManager.ClickListener {

    final AuthBindPresenter presenter;

    AuthBindClickListener(AuthBindPresenter authBindPresenter) {
        this.presenter = authBindPresenter;
    }

    @Override
    public void onClick() {
        presenter.handleToastClick();
    }
}
