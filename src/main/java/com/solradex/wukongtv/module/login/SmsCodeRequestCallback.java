package com.solradex.wukongtv.module.login;

import com.solradex.wukongtv.account.LoginCache;
import com.solradex.wukongtv.module.input.CountdownInputView;
import com.solradex.wukongtv.user.UserHelper;

/**
 * On a refused SMS request the code button is usable again and the reason shown; a captcha
 * error also asks for a new captcha.
 */
class SmsCodeRequestCallback implements LoginCache.SmsCodeListener {
    final LoginSmsController controller;
    final CountdownInputView checkCodeInputView;

    SmsCodeRequestCallback(LoginSmsController controller, CountdownInputView checkCodeInputView) {
        this.controller = controller;
        this.checkCodeInputView = checkCodeInputView;
    }

    @Override
    public void onError(int code, String errStr) {
        checkCodeInputView.enableButton();
        UserHelper.postErrorToast(controller.activity, code, errStr);
        if (code == LoginCache.ERROR_CAPTCHA) {
            controller.sendSmsCode();
            controller.setCheckCodeVisible(true);
        }
    }

    @Override
    public void onSuccess() {
    }
}
