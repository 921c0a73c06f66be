/*
 * Dialog button handler: button 0 closes the dialog and calls requestSms(true); button 1 only
 * closes it; any other value is ignored.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

class SmsConfirmDialogListener implements DialogButtonListener {
    final MobileRegisterPresenter presenter;

    SmsConfirmDialogListener(MobileRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onButtonClick(Dialog dialog, int which) {
        switch (which) {
            case 0:
                dialog.dismiss();
                presenter.requestSms(true);
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
