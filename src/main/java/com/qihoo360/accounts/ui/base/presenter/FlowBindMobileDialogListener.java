/*
 * Closes the loading dialog of the bind-mobile flow when it is dismissed; no presenter state
 * changes here, unlike the password-reset dialogs.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback;

class FlowBindMobileDialogListener implements DialogCallback {
    final FlowBindMobilePresenter presenter;

    FlowBindMobileDialogListener(FlowBindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        dialog.dismiss();
    }
}
