/*
 * Register button handler for EmailRegisterInputView that only lets the presenter's callback run
 * once the license is accepted.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;

class EmailRegisterInputSubmitClickListener implements View.OnClickListener{
    final CaptchaRefreshCallback callback;
    final EmailRegisterInputView emailRegisterInputView;

    EmailRegisterInputSubmitClickListener(EmailRegisterInputView emailRegisterInputView, CaptchaRefreshCallback callback) {
        this.emailRegisterInputView = emailRegisterInputView;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {

        // If the agreement box is unchecked, the callback is handed to the license dialog, whose
        // accept button checks the box and then runs it. Only when the box is already checked does
        // the tap go straight to the callback.
        if(!emailRegisterInputView.isLicenseAccepted()) {
            //弹出用户协议弹窗
            emailRegisterInputView.showLicenseDialog(emailRegisterInputView.pageArgs, callback);
            KeyboardUtils.hideSoftInput(emailRegisterInputView.mActivity);
        } else {
            if (callback != null) {
                callback.onRefreshClick();
            }
        }
    }
}
