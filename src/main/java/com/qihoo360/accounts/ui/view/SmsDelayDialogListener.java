/*
 * Handles the buttons of the dialog MobileRegisterFragment shows on back. Code 0 closes the dialog
 * and stays on the screen; code 1 closes it and leaves through goBack.
 */
package com.qihoo360.accounts.ui.view;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

class SmsDelayDialogListener implements DialogButtonListener {
    final MobileRegisterFragment fragment;

    SmsDelayDialogListener (MobileRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Dialog dialog, int what) {
        // Any other code leaves the dialog open.
        switch (what) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                this.fragment.goBack();
        }
    }
}
