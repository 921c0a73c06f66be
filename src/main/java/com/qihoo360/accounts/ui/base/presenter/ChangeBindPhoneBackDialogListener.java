/*
 * Handles a two-button dialog on the change-bind-phone screen; both buttons close it, and only
 * button 0 then restarts SMS verification.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

class ChangeBindPhoneBackDialogListener implements DialogButtonListener {

    final BaseChangeBindPhonePresenter presenter;

    ChangeBindPhoneBackDialogListener(BaseChangeBindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onButtonClick(Dialog d, int which) {
        switch (which) {
            case 0:
                d.dismiss();
                // Passes true to startSmsVerify, where ChangeBindPhoneExitDialogListener passes
                // false.
                presenter.startSmsVerify(true);
                break;
            case 1:
                d.dismiss();
                break;
            default:
                break;
        }
    }
}
