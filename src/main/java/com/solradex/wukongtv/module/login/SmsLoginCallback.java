/*
 * Handles the result of LoginCache.smsLogin. Every error first closes the loading dialog, then
 * shows a toast and logs the failure. Codes 5010 and 5011 also fetch a new captcha and reveal the
 * captcha input. A success chains into fetchUserInfo and pushToken and logs a success event.
 */
package com.solradex.wukongtv.module.login;

import com.zenvoria.someapp.util.widget.LoadingDialog;
import com.login.R;
import com.solradex.framework.util.tools.QTLoginUtils;
import com.solradex.wukongtv.account.LoginCache;
import com.solradex.wukongtv.user.UserHelper;

class SmsLoginCallback implements LoginCache.LoginResultListener {
    final LoginSmsController controller;

    SmsLoginCallback(LoginSmsController controller) {
        this.controller = controller;
    }

    @Override
    public void error(int code, String errStr) {
        LoadingDialog.dismissDialog();
        switch (code) {
            case 5011:
                controller.sendSmsCode();
                controller.setCheckCodeVisible(true);
                UserHelper.postErrorToast(controller.activity, code, errStr);
                break;
            case 5010:
                // Same recovery as 5011, but the toast shows the local captcha prompt string
                // instead of the server's message.
                controller.sendSmsCode();
                controller.setCheckCodeVisible(true);
                UserHelper.postErrorToast(controller.activity, code,
                        controller.activity.getString(R.string.str_input_sc));
                break;
            default:
                UserHelper.postErrorToast(controller.activity, code, errStr);
                break;
        }
        QTLoginUtils.setLoginButtonClickError(controller.activity, "", code, errStr);
    }

    @Override
    public void onSuccess(String jsonStr) {
        // The loading dialog stays open here; UserInfoRequest closes it when the profile request
        // ends.
        controller.fetchUserInfo();
        controller.pushToken();

        QTLoginUtils.setLoginButtonClickSucc(controller.activity, "");
    }
}
