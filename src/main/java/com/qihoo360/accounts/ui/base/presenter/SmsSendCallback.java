/*
 * Handles the results of an SMS code request in MobileRegisterInputPresenter. Each callback first
 * clears requesting and closes the verify dialog. Success shows a toast, stores the token and
 * opens the code entry step with the current country and phone number. Retry and captcha error run
 * sendSmsVerify again, with a captcha error toast in the second case. Other errors go to
 * handleError and are recorded as a failure event.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ToastManager;

import java.util.HashMap;
import java.util.Map;

class SmsSendCallback implements SmsCallback {
    final MobileRegisterInputPresenter presenter;

    SmsSendCallback(MobileRegisterInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SmsSendResponse response) {
        presenter.requesting = false;
        presenter.dismissVerifyDialog();
        ToastManager.getInstance().showToast(presenter.activity, ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_sms_send_success));
        // 短信发送成功后，跳转到输入验证码页面
        presenter.verifyToken = response.token;
        // The phone number is read from the view at this moment rather than taken from an earlier
        // saved value.
        presenter.launchVerify(presenter.country, presenter.view.getPhoneNumber());
        AccountStats.getInstance().recordEvent("mobileRegister_getSmsSuccess_jk");
    }

    @Override
    public void onRetry() {
        presenter.requesting = false;
        presenter.dismissVerifyDialog();
        // 重新验证
        presenter.sendSmsVerify(presenter.country, presenter.view.getPhoneNumber());
    }

    @Override
    public void onCaptchaError() {
        presenter.requesting = false;
        presenter.dismissVerifyDialog();
        // 验证码错误，重新验证
        presenter.sendSmsVerify(presenter.country, presenter.view.getPhoneNumber());
        // The captcha error toast is shown after the new verification has been started.
        ToastManager.getInstance().showToast(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }

    @Override
    public void onError(int type, int code, String errorMsg) {
        presenter.requesting = false;
        presenter.dismissVerifyDialog();
        // 其他错误，直接提示
        presenter.handleError(type, code, errorMsg);

        Map<String, String> params = new HashMap<String, String>();
        // For example, code 1105, type 2 and message x give "onSmsCodeError :
        // errorcode=1105,errorType=2,errorMsg=x".
        params.put("error", "onSmsCodeError : errorcode=" + code + ",errorType=" + type + ",errorMsg=" + errorMsg);
        AccountStats.getInstance().recordEventWithParams("mobileRegister_getSmsFail_jk", params);
    }
}
