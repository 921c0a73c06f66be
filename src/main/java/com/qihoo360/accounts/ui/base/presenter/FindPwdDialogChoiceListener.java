/*
 * Routes a choice dialog's buttons: button 0 closes it and starts SMS verification with false, and
 * button 1 closes it and opens the voice dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

class FindPwdDialogChoiceListener implements DialogButtonListener {
    final FindPwdPresenter presenter;

    FindPwdDialogChoiceListener(FindPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onButtonClick(Dialog dialog, int which) {
        // Any other which value does nothing, so the dialog stays open.
        switch (which) {
            case 0:
                dialog.dismiss();
                presenter.startSmsVerify(false);
                break;
            case 1:
                dialog.dismiss();
                presenter.showVoiceDialog();
                break;
        }
    }
}
