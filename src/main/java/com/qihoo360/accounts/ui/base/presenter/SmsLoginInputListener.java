/*
 * Forwards a code supplied by the countdown task into the SMS login view's input field.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.util.CountdownTask;

class SmsLoginInputListener implements CountdownTask.InputListener {

    final SmsPhoneLoginPresenter presenter;

    SmsLoginInputListener(SmsPhoneLoginPresenter smsPhoneLoginPresenter) {
        this.presenter = smsPhoneLoginPresenter;
    }

    @Override
    public void onInput(String code) {
        // A null view means the code is dropped instead of being written anywhere.
        if (this.presenter.view != null) {
            this.presenter.view.fillInput(code);
        }
    }
}
