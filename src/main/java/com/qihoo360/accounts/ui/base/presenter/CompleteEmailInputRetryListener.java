/*
 * Dialog callback that dismisses the given dialog and then sets the presenter's submitting flag to
 * false, whereas the dismiss listener resets sendingCode.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback;

class CompleteEmailInputRetryListener implements DialogCallback {
    final CompleteUserInfoEmailInputPresenter presenter;

    CompleteEmailInputRetryListener(CompleteUserInfoEmailInputPresenter completeUserInfoEmailInputPresenter) {
        this.presenter = completeUserInfoEmailInputPresenter;
    }

    @Override
    public void onDismissDialog(Dialog dialog) {
        dialog.dismiss();
        this.presenter.submitting = false;
    }
}
