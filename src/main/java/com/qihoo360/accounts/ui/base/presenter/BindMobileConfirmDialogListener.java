/*
 * Handles the confirmation dialog's buttons: action 0 dismisses it and sends the code with
 * sendMobileCode(false), action 1 dismisses it and resets the view's captcha; any other action
 * does nothing and leaves the dialog open.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

/**
 * Dialog listener for confirmation dialog.
 */
class BindMobileConfirmDialogListener implements DialogButtonListener {

    private final BindMobilePresenter presenter;

    BindMobileConfirmDialogListener(BindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDialogButtonClick(Dialog dialog, int action) {
        switch (action) {
            case 0:
                dialog.dismiss();
                this.presenter.sendMobileCode(false);
                break;
            case 1:
                dialog.dismiss();
                this.presenter.view.resetCaptcha();
                break;
            default:
                break;
        }
    }
}
