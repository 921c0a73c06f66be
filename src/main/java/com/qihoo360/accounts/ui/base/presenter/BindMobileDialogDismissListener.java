/*
 * Runs when the user cancels the binding dialog: it clears the presenter's binding flag, dismisses
 * the dialog and re-enables the submit button so the bind can be submitted again.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback;

/**
 * Dialog cancel listener for bind mobile.
 */
class BindMobileDialogDismissListener implements DialogCallback {

    private final BindMobilePresenter presenter;

    BindMobileDialogDismissListener(BindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDialogCancel(Dialog dialog) {
        this.presenter.binding = false;
        dialog.dismiss();
        this.presenter.view.setSubmitEnabled(true);
    }
}
