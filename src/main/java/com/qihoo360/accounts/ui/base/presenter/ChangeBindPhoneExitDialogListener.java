/*
 * Handles a two-button dialog on the change-bind-phone screen: button 0 closes it and restarts SMS
 * verification, button 1 closes it and goes back.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

class ChangeBindPhoneExitDialogListener implements DialogButtonListener {

    final BaseChangeBindPhonePresenter presenter;

    ChangeBindPhoneExitDialogListener(BaseChangeBindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onButtonClick(Dialog d, int which) {
        switch (which) {
            case 0:
                d.dismiss();
                // Passes false to startSmsVerify, unlike ChangeBindPhoneBackDialogListener, which
                // passes true.
                presenter.startSmsVerify(false);
                break;
            case 1:
                d.dismiss();
                presenter.activity.goBack();
                break;
            default:
                break;
        }
    }
}
