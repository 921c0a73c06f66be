/*
 * Sends the presenter's SMS code the first time the message queue goes idle after this handler is
 * registered, and runs at most once per registration.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.os.MessageQueue;

class SmsPhoneIdleHandler implements MessageQueue.IdleHandler {

    final SmsPhonePresenter presenter;

    SmsPhoneIdleHandler(SmsPhonePresenter smsPhonePresenter) {
        this.presenter = smsPhonePresenter;
    }

    @Override
    public boolean queueIdle() {
        this.presenter.sendSmsCode();
        // one-shot: remove this handler after it ran once
        return false;
    }
}
