package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.utils.DialogHelper;

/**
 * The forgot-password question after repeated wrong passwords: the first button opens the
 * password recovery page, the second only closes.
 */
class PwdForgetDialogListener implements DialogHelper.ConfirmDialogListener {
    final PwdCaptchaVerifyPresenter presenter;

    PwdForgetDialogListener(PwdCaptchaVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(Dialog dialog, int index) {
        dialog.dismiss();
        if (index == 0) {
            presenter.navigateTo(presenter.firstFindPwdWay, null);
        }
    }
}
