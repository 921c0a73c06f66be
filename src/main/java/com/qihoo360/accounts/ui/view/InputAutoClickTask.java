/*
 * Runs when the enter key is pressed in the phone input page, clicking its login button so the
 * login listener handles it.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class InputAutoClickTask implements ViewBinder.Executable {
    final CompleteUserInfoInputView inputView;

    InputAutoClickTask(final CompleteUserInfoInputView view) {
        super();
        this.inputView = view;
    }

    @Override
    public void execute() {
        this.inputView.loginButton.performClick();
    }
}
