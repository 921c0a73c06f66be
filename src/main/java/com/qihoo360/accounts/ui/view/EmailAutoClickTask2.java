/*
 * Runs when the enter key is pressed in the email page's input, clicking its login button so the
 * login listener handles it as a tap.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class EmailAutoClickTask2 implements ViewBinder.Executable {
    final CompleteUserInfoEmailView2 emailView;

    EmailAutoClickTask2(final CompleteUserInfoEmailView2 view) {
        super();
        this.emailView = view;
    }

    @Override
    public void execute() {
        this.emailView.loginButton.performClick();
    }
}
