/*
 * Handles the buttons of the dialog shown by SmsVerifyView.onBackPressed. Index 0 only dismisses
 * the dialog and stays on the page. Index 1 dismisses it and calls the page's goBack, and any
 * other value is ignored.
 */
package com.qihoo360.accounts.ui.view;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

class SmsCodeWaitDialogListener implements DialogButtonListener {
    final SmsVerifyView view;

    SmsCodeWaitDialogListener(SmsVerifyView view) {
        this.view = view;
    }

    @Override
    public void onButtonClick(Dialog dialog, int which) {
        switch (which) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                this.view.goBack();
                break;
            default:
                break;
        }
    }
}
