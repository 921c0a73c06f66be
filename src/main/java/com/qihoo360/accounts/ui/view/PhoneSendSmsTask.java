/*
 * Runs when the enter key is pressed in the phone input, clicking the send-SMS button so its
 * listener handles it.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class PhoneSendSmsTask implements ViewBinder.Executable {
    final CompleteUserInfoPhoneView phoneView;

    PhoneSendSmsTask(final CompleteUserInfoPhoneView view) {
        super();
        this.phoneView = view;
    }

    @Override
    public void execute() {
        this.phoneView.sendSmsButton.performClick();
    }
}
