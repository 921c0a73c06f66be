/*
 * Handles a submit click on the change-bind-phone screen: the entered code is checked with
 * CaptchaUtils, and only a valid one disables submit and goes on to checkSecWay.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.view.View;

import com.qihoo360.accounts.ui.base.util.CaptchaUtils;

class ChangeBindPhoneSubmitClickListener implements View.OnClickListener {

    final BaseChangeBindPhonePresenter presenter;

    ChangeBindPhoneSubmitClickListener(BaseChangeBindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = presenter.view.getVerifyCode();
        // An invalid code returns at once, leaving the button enabled.
        if (!CaptchaUtils.checkSmsCode(presenter.activity, phoneNumber, presenter.voiceCodeEnabled)) {
            return;
        }
        // Disabled before checkSecWay runs, so further clicks cannot start it again meanwhile.
        presenter.view.setSubmitEnabled(false);
        presenter.checkSecWay(phoneNumber);
    }
}
