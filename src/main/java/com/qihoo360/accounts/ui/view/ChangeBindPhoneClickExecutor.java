/*
 * Makes the Enter action on the change-bind-phone inputs act like a tap on the view's confirm
 * button by calling performClick.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class ChangeBindPhoneClickExecutor implements ViewBinder.Executable {
    final ChangeBindPhoneView changeBindPhoneView;

    ChangeBindPhoneClickExecutor(ChangeBindPhoneView view) {
        changeBindPhoneView = view;
    }

    @Override
    public void execute() {
        changeBindPhoneView.confirmButton.performClick();
    }
}
