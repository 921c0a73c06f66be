/*
 * Handles a two-button dialog for SmsVerifyPresenter: button 0 closes it and sends the login
 * request with false, button 1 closes it and clears the view's input.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

class SmsVerifyExitDialogListener implements DialogButtonListener {

    final SmsVerifyPresenter presenter;

    SmsVerifyExitDialogListener(SmsVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onButtonClick(Dialog d, int which) {
        switch (which) {
            case 0:
                d.dismiss();
                // Passes false here, where SmsVerifyBackDialogListener passes true.
                presenter.sendLoginRequest(false);
                break;
            case 1:
                d.dismiss();
                presenter.view.clearInput();
                break;
            default:
                break;
        }
    }
}
