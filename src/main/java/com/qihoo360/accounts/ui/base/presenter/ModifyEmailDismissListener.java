/*
 * Dismiss callback for the email presenter's loading dialog; it only closes the dialog and changes
 * no presenter state.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class ModifyEmailDismissListener implements LoadingDialog.DialogCallback {

    final ModifyEmailPresenter presenter;

    ModifyEmailDismissListener(ModifyEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        dialog.dismiss();
    }
}
