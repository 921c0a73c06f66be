/*
 * Done-key handler for the SMS page. It taps the login button only while that button is not
 * visible; once the button is shown, the user has to tap it.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class ClickIfHiddenTask implements ViewBinder.Executable {
    final SmsVerifyView view;

    ClickIfHiddenTask(SmsVerifyView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        if (view.loginButton.getVisibility() != View.VISIBLE) {
            view.loginButton.performClick();
        }
    }
}
