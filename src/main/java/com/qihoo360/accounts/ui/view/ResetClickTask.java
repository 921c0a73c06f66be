/*
 * Task that ViewBinder.bindAction runs for the SMS code and password inputs. It simulates a
 * reset-button tap, so the same listener handles both.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class ResetClickTask implements ViewBinder.Executable {
    final FindPwdSmsView view;

    ResetClickTask(FindPwdSmsView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        view.resetButton.performClick();
    }
}
