/*
 * Enter action bound to the email field of EmailRegisterInputView. performClick runs the register
 * button's listener, so pressing enter goes through the same license gate as a tap.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class EmailRegisterInputExecuteTask implements ViewBinder.Executable {
    final EmailRegisterInputView emailRegisterInputView;
    EmailRegisterInputExecuteTask(EmailRegisterInputView emailRegisterInputView) {
        this.emailRegisterInputView = emailRegisterInputView;
    }
    @Override
    public void execute() {
        emailRegisterInputView.registerButton.performClick();
    }
}
