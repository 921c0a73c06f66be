/*
 * Forwards a loading dialog's dismissal to the login presenter, so hideLoading runs whenever the
 * dialog reports it was dismissed.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class BaseLoginDismissListener implements LoadingDialog.DialogCallback {

    final BaseLoginPresenter presenter;

    BaseLoginDismissListener(BaseLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog d) {
        presenter.hideLoading();
    }
}
