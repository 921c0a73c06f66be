/*
 * Enter-key action for the email login inputs; it replays a tap on the login button, so Enter
 * takes the same click path.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class LoginClickAction implements ViewBinder.Executable {
    final OverseasEmailLoginView fragment;

    LoginClickAction(OverseasEmailLoginView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.loginButton.performClick();
    }
}
