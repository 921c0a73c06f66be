/*
 * Handles the confirm dialog of EmailRegisterInputPresenter: cancel and close only dismiss it,
 * while OK closes the presenter's error dialog and opens the login view with the entered email
 * stored for auto login.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.tools.ConfirmDialog;
import com.qihoo360.accounts.ui.base.util.DialogUtils;

class EmailRegisterInputAutoLoginDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final EmailRegisterInputPresenter emailRegisterInputPresenter;

    EmailRegisterInputAutoLoginDialogListener(EmailRegisterInputPresenter caller) {
        emailRegisterInputPresenter = caller;
    }

    @Override
    public void onDialogClick(Dialog dialog, int id) {
        if (id == R.id.qihoo_accounts_dialog_cancel
                || id == R.id.qihoo_accounts_dialog_close) {
            dialog.dismiss();
        } else if (id == R.id.qihoo_accounts_dialog_ok) {
            DialogUtils.closeDialog(emailRegisterInputPresenter.activity,
                    emailRegisterInputPresenter.errorDialog);
            // The email goes into the presenter's own savedBundle, so the key stays in that shared
            // bundle after the login view opens.
            emailRegisterInputPresenter.savedBundle.putString("_quc_subpage_auto_login_account",
                    emailRegisterInputPresenter.email);
            emailRegisterInputPresenter.view
                    .openLoginView(emailRegisterInputPresenter.savedBundle);
        }
    }
}
