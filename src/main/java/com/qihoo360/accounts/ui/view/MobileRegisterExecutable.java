/*
 * Enter-key action for the code screen. It clicks the register button, so the key runs the
 * listener the presenter attached there.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class MobileRegisterExecutable implements ViewBinder.Executable {

    final MobileRegisterFragment fragment;

    MobileRegisterExecutable (MobileRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        this.fragment.registerBtn.performClick();
    }
}
