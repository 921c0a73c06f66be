/*
 * Button handler for the license prompt opened by EmailRegisterInputView.showLicenseDialog. It
 * carries the registration callback so that accepting can resume the register action.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class LicenseDialogClickListener implements CommonPromptDialog.OnButtonClickListener{

    final EmailRegisterInputView emailRegisterInputView;
    final  CaptchaRefreshCallback callback;

    LicenseDialogClickListener(EmailRegisterInputView emailRegisterInputView, CaptchaRefreshCallback callback) {
        this.emailRegisterInputView = emailRegisterInputView;
        this.callback = callback;
    }
    @Override
    public void onButtonClick(View view, int position) {
        // Position 1 and any position other than 2 change nothing. Because position 2 checks the
        // box before running the callback, a later register tap passes the license gate directly.
        switch (position) {
            case 1:
                break;
            case 2:
                // accepting the license checks the agreement and continues the registration
                if (emailRegisterInputView.emailInputHelper != null) {
                    emailRegisterInputView.emailInputHelper.setChecked(true);
                }
                if (callback != null) {
                    callback.onRefreshClick();
                }
                break;
        }
    }
}
