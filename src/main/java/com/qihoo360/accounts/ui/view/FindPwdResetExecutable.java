/*
 * Enter-key action for the email fragment. It clicks the reset button, so the key runs whatever
 * listener the presenter attached there.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class FindPwdResetExecutable implements ViewBinder.Executable {

    final FindPwdEmailInputFragment fragment;

    FindPwdResetExecutable (FindPwdEmailInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        this.fragment.resetPwdBtn.performClick();
    }
}
