/*
 * Makes the keyboard enter action in the security-email input tap the next button, reaching the
 * listener set by setNextListener.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class EmailClickTask implements ViewBinder.Executable {
    final SecWayEmailView view;

    EmailClickTask(SecWayEmailView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        view.nextButton.performClick();
    }
}
