/*
 * ViewBinder task that taps MobileRegisterPhoneFragment's register button in code, which runs
 * whatever click listener that button has.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class MobileAutoClickTask implements ViewBinder.Executable {
    MobileAutoClickTask(MobileRegisterPhoneFragment f) {
        fragment = f;
    }

    @Override
    public void execute() {
        fragment.registerButton.performClick();
    }

    private final MobileRegisterPhoneFragment fragment;
}
