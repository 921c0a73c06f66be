/*
 * Handles a two-item choice dialog on the password verify page. Item 0 opens a password recovery
 * screen, and item 1 only closes the dialog. Any other index does nothing.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.util.DialogButtonListener;

class PwdCaptchaChoiceListener implements DialogButtonListener {

    final PwdCaptchaVerifyPresenter presenter;

    PwdCaptchaChoiceListener(PwdCaptchaVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(Dialog dialog, int index) {
        switch (index) {
            case 0:
                // qihoo_account_be_cover is put into the shared args before navigating, so
                // whichever recovery screen is chosen receives it.
                presenter.args.putBoolean("qihoo_account_be_cover", true);
                // findPwdEnabled takes priority and also turns off the find-password option.
                // Otherwise a firstFindPwdWay of pri_email_find_pwd selects the other-input
                // screen. In every other case the default input screen is used.
                if (presenter.findPwdEnabled) {
                    presenter.args.putBoolean("qihoo_account_show_find_pwd", false);
                    presenter.navigateTo("qihoo_account_find_password_enter_view", presenter.args);
                } else if ("pri_email_find_pwd".equals(presenter.firstFindPwdWay)) {
                    presenter.navigateTo("qihoo_account_find_pwd_other_input", presenter.args);
                } else {
                    presenter.navigateTo("qihoo_account_find_pwd_input", presenter.args);
                }
                dialog.dismiss();
                break;

            case 1:
                dialog.dismiss();
                break;
        }
    }
}
