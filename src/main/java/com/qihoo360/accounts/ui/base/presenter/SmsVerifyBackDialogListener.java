/*
 * Handles a two-button dialog for SmsVerifyPresenter: both buttons close it, and button 0 then
 * sends the login request again with true.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

class SmsVerifyBackDialogListener implements DialogButtonListener {

    final SmsVerifyPresenter presenter;

    SmsVerifyBackDialogListener(SmsVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onButtonClick(Dialog d, int which) {
        switch (which) {
            case 0:
                d.dismiss();
                presenter.sendLoginRequest(true);
                break;
            // Button 1 only closes the dialog; any other index is ignored.
            case 1:
                d.dismiss();
                break;
            default:
                break;
        }
    }
}
