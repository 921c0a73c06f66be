/*
 * Handles each outcome of the email code request made by EmailRegisterInputPresenter. Each outcome
 * clears sendingCode and hides the loading dialog first. Success shows a toast, keeps the verify
 * type and moves to email verification. A required or invalid captcha moves to captcha
 * verification, and an error goes to the presenter's register error handling. Success and error
 * are also logged as statistics events.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest;
import com.qihoo360.accounts.ui.base.settings.SmsResult;

import java.util.HashMap;
import java.util.Map;

class EmailRegisterInputSmsCallback implements EmailCodeRequest.EmailCallback {
    final EmailRegisterInputPresenter emailRegisterInputPresenter;

    EmailRegisterInputSmsCallback(EmailRegisterInputPresenter caller) {
        emailRegisterInputPresenter = caller;
    }

    @Override
    public void onSuccess(SmsResult result) {
        // Clearing the flag first in each callback keeps it from staying set after any response.
        emailRegisterInputPresenter.sendingCode = false;
        emailRegisterInputPresenter.hideLoading();
        ToastManager.getInstance()
                .showToast(emailRegisterInputPresenter.activity,
                        ResourceUtils.getString(emailRegisterInputPresenter.activity,
                                R.string.qihoo_accounts_toast_ems_send_success));
        emailRegisterInputPresenter.vtCode = result.verifyType;
        emailRegisterInputPresenter.gotoEmailVerify(emailRegisterInputPresenter.email);

        AccountStats.getInstance().onEvent("emailRegister_getSmsSuccess_jk");

    }

    @Override
    public void onCodeRequired() {
        emailRegisterInputPresenter.sendingCode = false;
        emailRegisterInputPresenter.hideLoading();
        emailRegisterInputPresenter.gotoCaptchaVerify(emailRegisterInputPresenter.email);

    }

    @Override
    public void onCodeInvalid() {
        emailRegisterInputPresenter.sendingCode = false;
        emailRegisterInputPresenter.hideLoading();
        ToastManager.getInstance().showToast(emailRegisterInputPresenter.activity,
                ResourceUtils.getString(emailRegisterInputPresenter.activity,
                        R.string.qihoo_accounts_login_error_captcha));
        // Unlike onCodeRequired, an invalid captcha also shows a captcha error toast before the
        // captcha page opens again.
        emailRegisterInputPresenter.gotoCaptchaVerify(emailRegisterInputPresenter.email);

    }

    @Override
    public void onError(int errorType, int errorCode, String errMsg) {
        emailRegisterInputPresenter.sendingCode = false;
        emailRegisterInputPresenter.hideLoading();
        emailRegisterInputPresenter.handleRegisterError(errorType, errorCode, errMsg);

        // The event carries one error string; for example, code 5, type 2 and message x give
        // onSmsCodeError : errorcode=5,errorType=2,errorMsg=x.
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("error","onSmsCodeError : errorcode=" + errorCode + ",errorType="+errorType+",errorMsg="+errMsg);
        AccountStats.getInstance().onEvent("emailRegister_getSmsFail_jk", map);
    }
}
