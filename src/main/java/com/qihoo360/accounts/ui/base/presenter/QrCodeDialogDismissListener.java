/*
 * When the loading dialog in the QR flow times out, this closes the dialog and clears
 * bindInProgress, so requestUpLoginQrcode can run again.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class QrCodeDialogDismissListener implements LoadingDialog.DialogCallback {

    final QrCodePresenter presenter;

    QrCodeDialogDismissListener(QrCodePresenter qrCodePresenter) {
        presenter = qrCodePresenter;
    }

    @Override
    public void onTimeout(Dialog dialog) {
        dialog.dismiss();
        presenter.bindInProgress = false;
    }
}
