/*
 * Wraps the presenter's resendActiveEmail as a Runnable, so it can be posted or scheduled wherever
 * a Runnable is accepted.
 */
package com.qihoo360.accounts.ui.base.presenter;

class RegisterEmailActiveRunnable implements Runnable {

    final RegisterEmailActivePresenter presenter;

    RegisterEmailActiveRunnable(RegisterEmailActivePresenter registerEmailActivePresenter) {
        presenter = registerEmailActivePresenter;
    }

    @Override
    public void run() {
        presenter.resendActiveEmail();
    }
}
