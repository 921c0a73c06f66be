/*
 * Writes each SMS-send result back into ModifyPwdPresenter's fields. A success stores the verify
 * token, drops the old captcha image and re-runs onPhoneUpdate. The failure paths differ only in
 * whether a fresh captcha is fetched and in which toast they show.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * Receives the outcome of an SMS code request on the password-change screen. Every outcome clears
 * codeRequested and closes the captcha dialog before doing anything else.
 */
class ModifyPwdSendCallback implements SmsCallback {

    final ModifyPwdPresenter presenter;

    ModifyPwdSendCallback(ModifyPwdPresenter modifyPwdPresenter) {
        presenter = modifyPwdPresenter;
    }

    @Override
    public void onSuccess(SmsSendResponse response) {
        // firstTime is cleared only on success, so a failed first request still counts as the
        // first.
        presenter.firstTime = false;
        presenter.codeRequested = false;
        presenter.dismissCaptchaDialog();
        // needCaptcha picks the success toast: when it is set, the voice-send text is shown; when
        // it is unset, the SMS-send text is shown.
        if (presenter.needCaptcha) {
            ToastManager.getInstance()
                        .showToast(presenter.activity, ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_voice_send_success));
        } else {
            ToastManager.getInstance()
                        .showToast(presenter.activity, ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_sms_send_success));
        }
        // The server's verifyToken is kept in smsToken for the next step. captchaImage is nulled
        // before onPhoneUpdate runs, so that refresh sees no image.
        presenter.smsToken = response.verifyToken;
        presenter.captchaImage = null;
        presenter.onPhoneUpdate();
    }

    @Override
    public void onError(int status, int errno, String msg) {
        presenter.codeRequested = false;
        presenter.dismissCaptchaDialog();
        // A new captcha is fetched unless ErrorMessages says this errno keeps the current one. In
        // both cases the mapped error text is shown afterwards.
        if (!ErrorMessages.shouldKeepCaptcha(errno)) {
            presenter.requestCaptcha();
        }
        ToastManager.getInstance()
                    .showToast(presenter.activity, ErrorMessages.getErrorMessage(presenter.activity, status, errno, msg));
    }

    @Override
    public void onCaptchaRequired() {
        presenter.codeRequested = false;
        presenter.dismissCaptchaDialog();
        ToastManager.getInstance()
                    .showToast(presenter.activity, ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_captcha_prompt));
        // Unlike onError, this path always requests a captcha, with no errno check.
        presenter.requestCaptcha();
    }

    @Override
    public void onCaptchaError() {
        presenter.codeRequested = false;
        presenter.dismissCaptchaDialog();
        // A wrong captcha also always forces a fresh one, and the error toast follows.
        presenter.requestCaptcha();
        ToastManager.getInstance()
                    .showToast(presenter.activity, ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }
}
