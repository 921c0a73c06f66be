/*
 * Enter-key action for the SMS login input; it replays a tap on the login button, so Enter takes
 * the same click path.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class SmsLoginClickAction implements ViewBinder.Executable {
    final OverseasSmsLoginView fragment;

    SmsLoginClickAction(OverseasSmsLoginView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.loginButton.performClick();
    }
}
