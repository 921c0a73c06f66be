/*
 * Action handed to ViewBinder.bind that clicks the email-activation page's submit button, running
 * whatever listener is set on it.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class RegisterEmailActiveClicker implements ViewBinder.Executable {

    final RegisterEmailActiveView registerEmailView;

    RegisterEmailActiveClicker(RegisterEmailActiveView registerEmailView) {
        this.registerEmailView = registerEmailView;
    }

    @Override
    public void execute() {
        registerEmailView.submitButton.performClick();
    }
}
