/*
 * When the loading dialog of the password verify page times out, this clears the presenter's
 * sending flag and then closes that dialog.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

class PwdCaptchaDismissListener implements LoadingDialog.DialogCallback {

    final PwdCaptchaVerifyPresenter presenter;

    PwdCaptchaDismissListener(PwdCaptchaVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTimeout(Dialog dialog) {
        presenter.sending = false;
        dialog.dismiss();
    }
}
