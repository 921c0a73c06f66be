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
        String inputNumber = this.presenter.view.getInputPhone();
        // When validation fails nothing is submitted; CaptchaUtils is given useCaptcha and the
        // activity.
        if (!CaptchaUtils.validatePhone(this.presenter.activity, inputNumber, this.presenter.useCaptcha)) {
            return;
        }
        this.presenter.submitNewMobile(inputNumber);
    }
}
