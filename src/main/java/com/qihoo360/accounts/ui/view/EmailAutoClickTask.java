/*
 * ViewBinder task that taps the fragment's register button in code, which runs the same click
 * listener as a real tap.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class EmailAutoClickTask implements ViewBinder.Executable {
    EmailAutoClickTask(EmailRegisterFragment f) {
        fragment = f;
    }

    @Override
    public void execute() {
        fragment.registerButton.performClick();
    }

    private final EmailRegisterFragment fragment;
}
