/*
 * Handles the two buttons of a bind confirmation dialog: button 0 binds the account with the
 * stored uid and qid, and any other button shows the stored tip and ends the screen.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

class AuthBindConfirmListener implements DialogButtonListener {
    final AuthBindPresenter presenter;
    final String bindUid;
    final String bindQid;
    final String bindTip;

    AuthBindConfirmListener(AuthBindPresenter presenter, String bindUid, String bindQid, String bindTip) {
        this.presenter = presenter;
        this.bindUid = bindUid;
        this.bindQid = bindQid;
        this.bindTip = bindTip;
    }

    @Override
    public void onButtonClick(Dialog dialog, int which) {
        // The dialog is dismissed before bindAccount runs, and the presenter's accountQ, accountT
        // and accountId are read at click time, not when the listener was built.
        if (which == 0) {
            dialog.dismiss();
            presenter.bindAccount(presenter.accountQ, presenter.accountT, presenter.accountId, bindUid, bindQid);
        } else {
            presenter.showTip(bindTip);
            dialog.dismiss();
            presenter.finish();
        }
    }
}
