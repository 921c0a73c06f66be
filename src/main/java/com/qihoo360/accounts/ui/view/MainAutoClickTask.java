/*
 * Runs when the enter key is pressed in the SMS code or password input, clicking the main page's
 * login button.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class MainAutoClickTask implements ViewBinder.Executable {
    final CompleteUserInfoMainView mainView;

    MainAutoClickTask(final CompleteUserInfoMainView view) {
        super();
        this.mainView = view;
    }

    @Override
    public void execute() {
        this.mainView.loginButton.performClick();
    }
}
