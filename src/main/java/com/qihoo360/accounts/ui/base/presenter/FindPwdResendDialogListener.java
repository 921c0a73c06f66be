/*
 * Handles a resend dialog: button 0 closes it and restarts SMS verification with true, and button
 * 1 only closes it.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

class FindPwdResendDialogListener implements DialogButtonListener {

    final FindPwdPresenter presenter;

    FindPwdResendDialogListener(FindPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onButtonClick(Dialog dialog, int which) {
        // Any other which value leaves the dialog open.
        switch (which) {
            case 1:
                dialog.dismiss();
                break;
            case 0:
                dialog.dismiss();
                presenter.startSmsVerify(true);
                break;
        }
    }
}
