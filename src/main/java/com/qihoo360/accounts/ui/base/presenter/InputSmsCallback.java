/*
 * Reacts to the input flow's SMS send request, hiding the SMS loading dialog first in each branch.
 * Success stores the returned code token on the presenter and opens SMS verification. A required
 * or wrong captcha opens captcha verification for the same country and number, and a send error
 * shows a toast.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class InputSmsCallback implements SmsCallback {

    final CompleteUserInfoInputPresenter presenter;

    InputSmsCallback(CompleteUserInfoInputPresenter presenter) {
        this.presenter = presenter;
    }

	@Override
    public void onSendSuccess(SmsSendResponse result) {
        presenter.hideSmsLoading();
        ToastManager.getInstance().showToast(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_sms_send_success));
        // verifyToken is stored on the presenter before openSmsVerify runs.
        presenter.verifyToken = result.vcodeToken;
        presenter.openSmsVerify(presenter.country, presenter.view.getPhoneNumber());
    }

	@Override
    public void onCaptchaRequired() {
        presenter.hideSmsLoading();
        // The phone number is read from the view when the callback runs, not when the request was
        // sent.
        presenter.openCaptchaVerify(presenter.country, presenter.view.getPhoneNumber());
    }

	@Override
    public void onCaptchaError() {
        presenter.hideSmsLoading();
        // Unlike onCaptchaRequired, a wrong-captcha toast is shown before captcha verification
        // opens again.
        ToastManager.getInstance().showToast(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_login_error_captcha));
        presenter.openCaptchaVerify(presenter.country, presenter.view.getPhoneNumber());
    }

	@Override
    public void onSendError(int errorType, int errorCode, String errMsg) {
        presenter.hideSmsLoading();
        ToastManager.getInstance().showToast(presenter.activity, ErrorMessages.getErrorMessage(presenter.activity, errorType, errorCode, errMsg));
    }

}
