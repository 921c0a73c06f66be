/*
 * Handles the buttons of the account-binding dialog for AuthBindPresenter: position 0 binds the
 * account with the phone, uid and qid given at construction, and any other position cancels the
 * pending account and ends the bind flow.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

class AuthBindDialogListener implements DialogButtonListener {
    final AuthBindPresenter authBindPresenter;
    final String mobile, bindUid, bindQid, pendingAccount;

    AuthBindDialogListener(AuthBindPresenter caller, final String mobile, final String bindUid, final String bindQid, final String pendingAccount) {
        authBindPresenter = caller;
        this.mobile = mobile;
        this.bindUid = bindUid;
        this.bindQid = bindQid;
        this.pendingAccount = pendingAccount;
    }
    @Override
    public void onButtonClick(Dialog dialog, int position) {

        if (position == 0) {
            dialog.dismiss();
            authBindPresenter.bindAccount(mobile, bindUid, bindQid);
        } else {
            // Every position other than 0 counts as cancel, and the pending account is reported
            // before the dialog closes and the flow is finished.
            authBindPresenter.onBindCanceled(pendingAccount);
            dialog.dismiss();
            authBindPresenter.finishBind();
        }
    }
}
