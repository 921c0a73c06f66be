/*
 * Receives the outcome of the SMS verify login for SmsVerifyPresenter. Every handled outcome first
 * clears isLoading. Success formats country code plus mobile into the result, passes it to a
 * lazily created AccountVerifyHelper, records a stats event and saves SMS as the login type.
 * Errors and captcha outcomes close the captcha dialog, report the problem and record a failure
 * event with a reason.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.api.auth.callback.LoginListener;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.base.util.LoginAccountHelper;
import com.qihoo360.accounts.ui.base.util.ToastManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Listener for sms verify login
 */
class SmsVerifyLoginListener implements LoginListener {

    final SmsVerifyPresenter presenter;

    SmsVerifyLoginListener(SmsVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoginSuccess(LoginResult info) {

        presenter.isLoading = false;
        // u always comes from the presenter's countryCode and mobile here, unlike SmsBindListener,
        // which falls back to the server's names when mobile is empty.
        info.u = AccountUtils.format(presenter.countryCode + presenter.mobile);

        if (presenter.activityResultHandler == null) {
            presenter.activityResultHandler = new AccountVerifyHelper(presenter.activity, presenter);
        }
        presenter.activityResultHandler.checkVerify(info);

        AccountStats.getInstance().trackEvent("smsCaptcha_loginSuccess_jk");
        new LoginAccountHelper(presenter.activity).saveLoginType("SMS");
    }

    @Override
    public void onLoginError(int origin, int errNo, String errMsg, JSONObject raw) {

        presenter.isLoading = false;
        // Input is cleared only when the presenter still has a view.
        if (presenter.view != null) {
            presenter.view.clearInput();
        }
        presenter.dismissCaptchaDialog();
        presenter.onLoginError(origin, errNo, errMsg, raw);

        final HashMap<String, String> errorKv = new HashMap<String, String>();
        errorKv.put("error", errMsg);
        AccountStats.getInstance().trackEventWithParams("smsCaptcha_loginFail_jk", errorKv);
    }

    /**
     * No-op: a pending dynamic password is not handled on this path.
     */
    @Override
    public void onDynamicPwdPending(int origin, String status, JSONObject raw) {
    }

    @Override
    public void onCaptchaRequired() {

        presenter.isLoading = false;
        presenter.dismissCaptchaDialog();
        // Captcha required and captcha wrong show the same toast text; only the stats reason
        // differs.
        ToastManager.getInstance().showToast(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_login_error_captcha));

        final HashMap<String, String> errorKv = new HashMap<String, String>();
        errorKv.put("error", "need captcha");
        AccountStats.getInstance().trackEventWithParams("smsCaptcha_loginFail_jk", errorKv);
    }

    @Override
    public void onCaptchaWrong() {

        presenter.isLoading = false;
        presenter.dismissCaptchaDialog();
        ToastManager.getInstance().showToast(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_login_error_captcha));

        final HashMap<String, String> errorKv = new HashMap<String, String>();
        errorKv.put("error", "wrong captcha");
        AccountStats.getInstance().trackEventWithParams("smsCaptcha_loginFail_jk", errorKv);
    }

    @Override
    public void onEmailActivationNeeded(String msg, String url) {
    }
}
