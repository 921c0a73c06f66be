/*
 * Enter action bound to the password field of EmailRegisterView. It simulates a tap on the
 * register button, so pressing enter runs that button's click listener.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class EmailRegisterExecuteTask implements ViewBinder.Executable{
    final EmailRegisterView emailRegisterView;
    EmailRegisterExecuteTask(EmailRegisterView emailRegisterView) {
        this.emailRegisterView = emailRegisterView;
    }

    @Override
    public void execute() {
        emailRegisterView.registerButton.performClick();
    }
}
