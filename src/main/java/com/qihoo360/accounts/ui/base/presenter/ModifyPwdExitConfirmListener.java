/*
 * Two-button dialog handler for the password presenter: button 0 closes the dialog and turns the
 * captcha requirement on, button 1 only closes it.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

class ModifyPwdExitConfirmListener implements DialogButtonListener {
    final ModifyPwdPresenter presenter;

    ModifyPwdExitConfirmListener(ModifyPwdPresenter p) {
        presenter = p;
    }

    @Override
    public void onButtonClick(Dialog dialog, int button) {
        // button is the index of the clicked dialog button
        switch (button) {
            case 0:
                dialog.dismiss();
                presenter.setNeedCaptcha(true);
                break;
            case 1:
                dialog.dismiss();
                break;
            // Other indices do nothing, so the dialog stays open.
            default:
                break;
        }
    }
}
