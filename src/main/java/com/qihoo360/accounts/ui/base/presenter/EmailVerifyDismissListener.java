/*
 * On loading-dialog dismissal, clears secWaysRequested, the flag EmailBindListener clears when its
 * request ends, and then closes the dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class EmailVerifyDismissListener implements LoadingDialog.DialogCallback {

    final VerifySecWayEmailPresenter presenter;

    EmailVerifyDismissListener(VerifySecWayEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog d) {
        presenter.secWaysRequested = false;
        d.dismiss();
    }
}
