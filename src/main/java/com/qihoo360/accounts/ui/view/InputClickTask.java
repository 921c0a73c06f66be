/*
 * Task that ViewBinder.bindAction runs for the phone input. It simulates a tap on the next-step
 * button, so the same listener handles both.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class InputClickTask implements ViewBinder.Executable {
    final FindPwdInputView view;

    InputClickTask(FindPwdInputView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        view.resetButton.performClick();
    }
}
