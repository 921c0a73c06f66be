/*
 * Handles the two buttons of the skip dialog for CompleteUserInfoPresenter: button 0 closes it and
 * requests a voice-call code, and button 1 only closes it.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

class CompleteUserInfoSkipDialogListener implements DialogButtonListener {
    final CompleteUserInfoPresenter outer;

    CompleteUserInfoSkipDialogListener(CompleteUserInfoPresenter caller) {
        outer = caller;
    }
    @Override
    public void onButtonClick(Dialog dialog, int buttonId) {
        // Ids other than 0 and 1 are ignored and leave the dialog open.
        switch(buttonId) {
            case 0: {
                dialog.dismiss();
                // Passes true: the code comes by a voice call.
                outer.sendSmsCode(true);
                break;
            }
            case 1: {
                dialog.dismiss();
                break;
            }
        }
    }
}
