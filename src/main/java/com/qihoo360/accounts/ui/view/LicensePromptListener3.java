/*
 * Handles a button press on the license prompt that SmsPhoneView.showLicensePrompt opens, holding
 * the submit callback from the blocked submission so that it can resume.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

class LicensePromptListener3 implements CommonPromptDialog.OnButtonClickListener {

    final SmsPhoneView smsPhoneView;
    final CaptchaRefreshCallback submitCallback;

    LicensePromptListener3(SmsPhoneView smsPhoneView, CaptchaRefreshCallback submitCallback) {
        this.smsPhoneView = smsPhoneView;
        this.submitCallback = submitCallback;
    }

    @Override
    public void onButtonClick(View clickedView, int result) {
        switch (result) {
            case 1:
                break;
            // Result 2 runs the callback first and then ticks the agreement box, so the callback
            // runs while the box is still unticked. Result 1 or any other value changes nothing.
            case 2:
                if (submitCallback != null) {
                    submitCallback.onRefreshClick();
                }
                if (smsPhoneView.licenseWidget != null) {
                    smsPhoneView.licenseWidget.setChecked(true);
                }
                break;
        }
    }
}
