/*
 * Handles the SMS or voice code send request for CompleteUserInfoPresenter, and every outcome
 * calls cancelSmsSend first. Success picks the voice or SMS toast by needVoice, stores the code
 * token in vtCode and tells the view. Captcha outcomes go to captcha verification with the
 * presenter's country and mPhone, and errors show a toast.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class PresenterSmsCallback implements SmsCallback {

    final CompleteUserInfoPresenter presenter;

    PresenterSmsCallback(CompleteUserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSendSuccess(SmsSendResponse result) {
        presenter.cancelSmsSend();
        // needVoice only chooses the toast text; the token handling that follows is the same
        // either way.
        if (presenter.needVoice) {
            ToastManager.getInstance().showToast(presenter.activity,
                    ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_voice_send_success));
        } else {
            ToastManager.getInstance().showToast(presenter.activity,
                    ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_sms_send_success));
        }
        presenter.vtCode = result.vcodeToken;
        // view may be null by now, for example after BasePresenter.onDestroy clears it, so it is
        // checked.
        if (presenter.view != null) {
            presenter.view.onSendCodeSuccess();
        }

    }

	@Override
    public void onCaptchaRequired() {
        presenter.cancelSmsSend();
        // The stored mPhone is used, not a number read from the view.
        presenter.gotoCaptchaVerify(presenter.country, presenter.mPhone);
    }

	@Override
    public void onCaptchaError() {
        presenter.cancelSmsSend();
        presenter.gotoCaptchaVerify(presenter.country, presenter.mPhone);
        // Here the captcha page is opened before the wrong-captcha toast is shown.
        ToastManager.getInstance().showToast(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }

	@Override
    public void onSendError(int errorType, int errorCode, String errMsg) {
        presenter.cancelSmsSend();
        ToastManager.getInstance().showToast(presenter.activity, ErrorMessages.getErrorMessage(presenter.activity, errorType, errorCode, errMsg));
    }

}
