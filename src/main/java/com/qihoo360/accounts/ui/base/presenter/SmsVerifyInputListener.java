/*
 * Copies a code supplied by the countdown task into the SMS verify view's input, doing nothing
 * when no view is attached.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.util.CountdownTask;

class SmsVerifyInputListener implements CountdownTask.InputListener {

    final SmsVerifyPresenter presenter;

    SmsVerifyInputListener(SmsVerifyPresenter smsVerifyPresenter) {
        this.presenter = smsVerifyPresenter;
    }

    @Override
    public void onInput(String code) {
        if (this.presenter.view != null) {
            this.presenter.view.fillInput(code);
        }
    }
}
