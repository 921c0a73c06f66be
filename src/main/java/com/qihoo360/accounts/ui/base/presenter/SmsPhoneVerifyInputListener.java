/*
 * Puts a code delivered by the countdown task into the phone-verify view's code field, ignoring it
 * when the presenter has no view attached.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.util.CountdownTask;

class SmsPhoneVerifyInputListener implements CountdownTask.InputListener {

    final SmsPhoneVerifyPersenter presenter;

    SmsPhoneVerifyInputListener(SmsPhoneVerifyPersenter smsPhoneVerifyPersenter) {
        this.presenter = smsPhoneVerifyPersenter;
    }

    @Override
    public void onInput(String code) {
        if (this.presenter.view != null) {
            this.presenter.view.setCodeText(code);
        }
    }
}
