/*
 * Two-button dialog handler for the password presenter: button 0 closes the dialog and turns off
 * the captcha requirement, button 1 closes it and opens the voice dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

class ModifyPwdBackConfirmListener implements DialogButtonListener {
    final ModifyPwdPresenter presenter;

    ModifyPwdBackConfirmListener(ModifyPwdPresenter p) {
        presenter = p;
    }

    @Override
    public void onButtonClick(Dialog dialog, int button) {
        // button is the index of the clicked dialog button
        switch (button) {
            case 0:
                dialog.dismiss();
                presenter.setNeedCaptcha(false);
                break;
            case 1:
                dialog.dismiss();
                presenter.showVoiceDialog();
                break;
            // Any other index is ignored and the dialog stays open.
            default:
                break;
        }
    }
}
