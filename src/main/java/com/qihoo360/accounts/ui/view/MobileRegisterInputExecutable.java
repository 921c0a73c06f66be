/*
 * Enter-key action for the phone-number screen. It clicks the register button, so the key runs the
 * same listener as a tap.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class MobileRegisterInputExecutable implements ViewBinder.Executable {

    final MobileRegisterInputFragment fragment;

    MobileRegisterInputExecutable (MobileRegisterInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        this.fragment.registerBtn.performClick();
    }
}
