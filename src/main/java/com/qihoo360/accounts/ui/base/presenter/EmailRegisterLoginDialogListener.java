/*
 * Handles the confirm dialog of EmailRegisterPresenter: cancel and close only dismiss it, while OK
 * closes the error dialog and opens the login view with auto-login arguments built from the email
 * and the view's input text.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;
import android.os.Bundle;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.tools.ConfirmDialog;
import com.qihoo360.accounts.ui.base.util.DialogUtils;

class EmailRegisterLoginDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final EmailRegisterPresenter emailRegisterPresenter;

    EmailRegisterLoginDialogListener(EmailRegisterPresenter caller) {
        emailRegisterPresenter = caller;
    }
    @Override
    public void onDialogClick(Dialog dialog, int id) {
        if (id == R.id.qihoo_accounts_dialog_cancel
                || id == R.id.qihoo_accounts_dialog_close) {
            dialog.dismiss();
        } else if (id == R.id.qihoo_accounts_dialog_ok) {
            DialogUtils.closeDialog(emailRegisterPresenter.activity, emailRegisterPresenter.errorDialog);
            Bundle args = QihooAccountLoginPresenter.newAutoLoginArgs(
                    emailRegisterPresenter.email, emailRegisterPresenter.view
                            .getInputText());
            // The arguments are merged into savedState as well as passed to the navigation, so the
            // presenter's saved state keeps them.
            emailRegisterPresenter.savedState.putAll(args);
            emailRegisterPresenter.navigate("qihoo_account_login_view",
                    args, true);
        }

    }
}
