/*
 * On loading-dialog dismissal, clears emailSent, the same flag EmailVerifyListener clears after a
 * send result, and then closes the dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class EmailVerifyCancelDialogListener implements LoadingDialog.DialogCallback {

    final VerifySecWayEmailPresenter presenter;

    EmailVerifyCancelDialogListener(VerifySecWayEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog d) {
        presenter.emailSent = false;
        d.dismiss();
    }
}
