/*
 * Handles the buttons of the confirm dialog that EmailRegisterView.onBackPressed shows.
 */
package com.qihoo360.accounts.ui.view;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

class EmailRegisterDialogListener implements DialogButtonListener {
    final EmailRegisterView emailRegisterView;

    EmailRegisterDialogListener(EmailRegisterView emailRegisterView) {
        this.emailRegisterView = emailRegisterView;
    }

    @Override
    public void onButtonClick(Dialog dialog, int position) {
        // Position 0 only dismisses, so the user stays on the page. Position 1 dismisses and then
        // calls goBack to leave. Any other position does nothing and the dialog stays open.
        switch (position) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                emailRegisterView.goBack();
                break;
            default:
                break;
        }
    }
}
