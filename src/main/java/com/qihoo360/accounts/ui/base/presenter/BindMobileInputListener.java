/*
 * Copies each input value reported by CountdownTask into the view's mobile field; when the
 * presenter has no view attached, the value is dropped.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.util.CountdownTask;

/**
 * Listener for input changes forwarded by CountdownTask.
 */
class BindMobileInputListener implements CountdownTask.InputCallback {

    private final BindMobilePresenter presenter;

    BindMobileInputListener(BindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onInputChanged(String value) {
        if (this.presenter.view != null) {
            this.presenter.view.setMobileText(value);
        }
    }
}
