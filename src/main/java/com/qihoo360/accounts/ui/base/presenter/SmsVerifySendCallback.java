/*
 * Handles the outcome of an SMS or voice code request on the SMS verify page. Every path clears
 * smsRequested, dismisses the loading dialog and shows a toast. Success chooses the voice or SMS
 * toast from the presenter's voiceCode flag, keeps the returned vcodeToken as verifyToken,
 * reinitializes the view and records a success stats event. Generic errors record a failure event
 * carrying the error message, while captcha prompts and captcha errors only show a toast.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

import java.util.HashMap;

class SmsVerifySendCallback implements SmsCallback {

    final SmsVerifyPresenter presenter;

    SmsVerifySendCallback(SmsVerifyPresenter smsVerifyPresenter) {
        this.presenter = smsVerifyPresenter;
    }

    @Override
    public void onSendSuccess(SmsSendResponse smsSendResponse) {
        this.presenter.smsRequested = false;
        this.presenter.dismissLoadingDialog();
        // voiceCode selects only the toast text; the token handling and view setup below are the
        // same for both channels.
        if (this.presenter.voiceCode) {
            ToastManager.getInstance().showToast(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_toast_voice_send_success));
        } else {
            ToastManager.getInstance().showToast(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_toast_sms_send_success));
        }
        // verifyToken is read from vcodeToken, not from the code field that the other send
        // callbacks use.
        this.presenter.verifyToken = smsSendResponse.vcodeToken;
        this.presenter.view.initView();
        AccountStats.getDefault().trackEvent("smsLogin_getSmsCaptchaSuccess_jk");
    }

    @Override
    public void onCaptchaPrompt() {
        this.presenter.smsRequested = false;
        this.presenter.dismissLoadingDialog();
        ToastManager.getInstance().showToast(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_toast_captcha_prompt));
    }

    @Override
    public void onCaptchaError() {
        this.presenter.smsRequested = false;
        this.presenter.dismissLoadingDialog();
        ToastManager.getInstance().showToast(this.presenter.activity, ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
        this.presenter.smsRequested = false;
        this.presenter.dismissLoadingDialog();
        ToastManager.getInstance().showToast(this.presenter.activity, ErrorMessages.getErrorMessage(this.presenter.activity, errorType, errorCode, errorMsg));
        // The stats event gets a one-entry map whose "error" key holds the raw server message.
        HashMap<String, String> params = new HashMap<>();
        params.put("error", errorMsg);
        AccountStats.getDefault().trackEventWithParams("smsLogin_getSmsCaptchaFail_jk", params);
    }
}
