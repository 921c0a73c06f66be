/*
 * Bridges the loading dialog's cancel event to the login presenter: when the user cancels the
 * dialog, that dialog is passed unchanged to the presenter's onCancel.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback;

/**
 * Loading dialog cancel listener that forwards to the presenter.
 */
class AbsAuthLoginCancelListener implements DialogCallback {

    private final AbsAuthLoginPresenter presenter;

    AbsAuthLoginCancelListener(AbsAuthLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDialogCancel(Dialog dialog) {
        this.presenter.onCancel(dialog);
    }
}
