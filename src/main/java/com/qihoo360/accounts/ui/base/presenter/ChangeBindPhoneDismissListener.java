/*
 * On loading-dialog dismissal, resets checkStarted to false, as the SMS code callbacks also do,
 * and then closes the dialog itself.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class ChangeBindPhoneDismissListener implements LoadingDialog.DialogCallback {

    final BaseChangeBindPhonePresenter presenter;

    ChangeBindPhoneDismissListener(BaseChangeBindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog d) {
        presenter.checkStarted = false;
        d.dismiss();
    }
}
