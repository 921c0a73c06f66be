/*
 * Click listener for the SMS phone page's login button that blocks submission until the agreement
 * box is ticked.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;

class SmsPhoneSubmitListener implements View.OnClickListener {
    final SmsPhoneView smsPhoneView;
    final CaptchaRefreshCallback submitCallback;

    SmsPhoneSubmitListener(SmsPhoneView smsPhoneView, CaptchaRefreshCallback submitCallback) {
        this.smsPhoneView = smsPhoneView;
        this.submitCallback = submitCallback;
    }

    @Override
    public void onClick(View v) {
        // An unticked agreement stops here. The license prompt opens with this same callback, so
        // accepting it can resume the submission, and no stats event is recorded.
        if (!smsPhoneView.isAgreementChecked()) {
            smsPhoneView.showLicensePrompt(smsPhoneView.viewArguments, submitCallback);
            KeyboardUtils.hideSoftInput(smsPhoneView.context);
            return;
        }

        // A null callback skips submission, but the event is still recorded.
        if (submitCallback != null) {
            submitCallback.onRefreshClick();
        }

        AccountStats.getInstance().onEvent("smsLogin_getSmsCaptcha_button");
    }
}
