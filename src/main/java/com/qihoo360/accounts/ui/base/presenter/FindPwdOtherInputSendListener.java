/*
 * Reacts to the outcome of sending an email code from the input screen. Every callback first
 * clears codeRequested and hides the verify dialog. Success stores the token and moves on to the
 * email captcha step for the presenter's email. A required or rejected captcha reopens captcha
 * verification for the same email.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest.EmailCallback;
import com.qihoo360.accounts.ui.base.settings.SmsResult;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class FindPwdOtherInputSendListener implements EmailCallback {
    final FindPwdOtherInputPresenter presenter;

    FindPwdOtherInputSendListener(FindPwdOtherInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
        presenter.codeRequested = false;
        // The message comes from ErrorMessages with the activity as context, and the verify dialog
        // is hidden after the toast.
        ToastManager.getInstance().show(presenter.activity, ErrorMessages.getMessage(presenter.activity, errorType, errorCode, errorMsg));
        presenter.hideVerifyDialog();
    }

    @Override
    public void onSuccess(SmsResult signResult) {
        presenter.codeRequested = false;
        presenter.hideVerifyDialog();
        ToastManager.getInstance().show(presenter.activity, ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_toast_ems_send_success));
        // The result's verifyType is kept as the presenter's verifyToken before the email captcha
        // step opens.
        presenter.verifyToken = signResult.verifyType;
        presenter.showEmailCaptcha(presenter.email);
    }

    @Override
    public void onCodeRequired() {
        presenter.codeRequested = false;
        presenter.hideVerifyDialog();
        presenter.openCaptchaVerify(presenter.email);
    }

    @Override
    public void onCodeInvalid() {
        presenter.codeRequested = false;
        presenter.hideVerifyDialog();
        // Differs from onCodeRequired only by the extra toast naming the captcha error.
        presenter.openCaptchaVerify(presenter.email);
        ToastManager.getInstance().show(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }
}
