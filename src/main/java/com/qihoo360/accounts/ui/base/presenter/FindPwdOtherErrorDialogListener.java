/*
 * Closes an error dialog on the other-method screen, then sets the presenter's codeRequested back
 * to false; the dismissal happens before the flag changes.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback;

class FindPwdOtherErrorDialogListener implements DialogCallback {
    final FindPwdOtherPresenter presenter;

    FindPwdOtherErrorDialogListener(FindPwdOtherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        dialog.dismiss();
        presenter.codeRequested = false;
    }
}
