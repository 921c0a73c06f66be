/*
 * ViewBinder task that taps the phone login button in code, which runs whatever submit listener
 * setOnCaptchaClickListener installed.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class PhonePwdAutoClickTask implements ViewBinder.Executable {
    PhonePwdAutoClickTask(PhonePasswordLoginFragment f) {
        fragment = f;
    }

    @Override
    public void execute() {
        fragment.loginButton.performClick();
    }

    private final PhonePasswordLoginFragment fragment;
}
