package com.qihoo360.accounts.ui.base.presenter;

import android.view.View;

import com.qihoo360.accounts.ui.base.util.CaptchaUtils;

/**
 * Listener for submit button click.
 */
class BindNewPhoneSubmitClickListener implements View.OnClickListener {

    private final BindNewPhonePresenter presenter;

    BindNewPhoneSubmitClickListener(BindNewPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        String inputNumber = this.presenter.view.getVerifyCode();
        // When validation fails nothing is submitted; CaptchaUtils is given the voice choice and the
        // activity.
        if (!CaptchaUtils.checkSmsCode(this.presenter.activity, inputNumber, this.presenter.voiceCodeSelected)) {
            return;
        }
        this.presenter.submitNewMobile(inputNumber);
    }
}
