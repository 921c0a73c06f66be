/*
 * Closes a loading dialog when its dismiss callback fires, then calls the bind presenter's
 * onDialogDismissed hook, in that order.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class AuthBindDialogListener2 implements LoadingDialog.DialogCallback {

    final AuthBindPresenter presenter;

    AuthBindDialogListener2(AuthBindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        dialog.dismiss();
        presenter.onDialogDismissed();
    }
}
