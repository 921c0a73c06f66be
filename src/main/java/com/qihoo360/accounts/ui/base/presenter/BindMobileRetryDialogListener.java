/*
 * Handles the retry dialog's buttons: action 0 dismisses it and retries with sendMobileCode(true),
 * action 1 only dismisses it, and any other action leaves the dialog showing.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

/**
 * Dialog button listener for retry dialog.
 */
class BindMobileRetryDialogListener implements DialogButtonListener {

    private final BindMobilePresenter presenter;

    BindMobileRetryDialogListener(BindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDialogButtonClick(Dialog dialog, int action) {
        switch (action) {
            case 0:
                dialog.dismiss();
                // The true argument is what sets this apart from the confirm dialog, which calls
                // sendMobileCode(false).
                this.presenter.sendMobileCode(true);
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
