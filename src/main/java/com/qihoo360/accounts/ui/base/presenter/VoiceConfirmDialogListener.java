/*
 * Dialog button handler: button 0 closes the dialog and requests an SMS code with
 * requestSms(false); button 1 closes it and shows the voice dialog; any other value is ignored.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

class VoiceConfirmDialogListener implements DialogButtonListener {
    final MobileRegisterPresenter presenter;

    VoiceConfirmDialogListener(MobileRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onButtonClick(Dialog dialog, int which) {
        switch (which) {
            case 0:
                dialog.dismiss();
                presenter.requestSms(false);
                break;
            case 1:
                dialog.dismiss();
                presenter.showVoiceDialog();
                break;
            default:
                break;
        }
    }
}
