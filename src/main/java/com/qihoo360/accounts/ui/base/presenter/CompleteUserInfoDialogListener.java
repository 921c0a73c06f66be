package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

/**
 * Button listener for the complete-user-info dialog; each click dismisses the dialog before the
 * presenter acts. Other button ids are ignored.
 */
class CompleteUserInfoDialogListener implements DialogButtonListener {
    final CompleteUserInfoPresenter outer;

    CompleteUserInfoDialogListener(CompleteUserInfoPresenter caller) {
        outer = caller;
    }
    @Override
    public void onButtonClick(Dialog dialog, int buttonId) {
        switch(buttonId) {
            // Button 0 sends the code by SMS (false), unlike the voice dialog's button 0, which asks
            // for a voice code (true).
            case 0: {
                dialog.dismiss();
                outer.sendSmsCode(false);
                break;
            }
            case 1: {
                dialog.dismiss();
                outer.submitUserInfo("1");
                break;
            }
        }
    }
}
