/*
 * Task that ViewBinder.bindAction runs for the email inputs. It simulates a reset-button tap, so
 * the same listener handles both.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class EmailResetClickTask implements ViewBinder.Executable {
    final FindPwdEmailView view;

    EmailResetClickTask(FindPwdEmailView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        view.resetButton.performClick();
    }
}
