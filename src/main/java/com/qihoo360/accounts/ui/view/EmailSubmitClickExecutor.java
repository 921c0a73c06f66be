/*
 * Makes the Enter action on the email input act like a tap on the page's submit button by calling
 * performClick.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class EmailSubmitClickExecutor implements ViewBinder.Executable {
    final CompleteUserInfoEmailView emailView;

    EmailSubmitClickExecutor(CompleteUserInfoEmailView view) {
        emailView = view;
    }

    @Override
    public void execute() {
        emailView.loginButton.performClick();
    }
}
