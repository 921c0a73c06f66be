package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest.EmailCallback;
import com.qihoo360.accounts.ui.base.settings.SmsResult;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * Email code callback for the input screen; every path hides the loading state first.
 */
class CompleteEmailInputSmsListener implements EmailCallback {
    final CompleteUserInfoEmailInputPresenter this$0;

    CompleteEmailInputSmsListener(CompleteUserInfoEmailInputPresenter completeUserInfoEmailInputPresenter) {
        this.this$0 = completeUserInfoEmailInputPresenter;
    }

    @Override
    public void onError(int i, int errorCode, String errorMsg) {
        this.this$0.cancelSendEmailCode();
        ToastManager.getInstance().show(this.this$0.activity, ErrorMessages.getMessage(this.this$0.activity, i, errorCode, errorMsg));
    }

    @Override
    public void onSuccess(SmsResult result) {
        this.this$0.cancelSendEmailCode();
        ToastManager.getInstance().show(this.this$0.activity, ResourceUtils.getString(this.this$0.activity, R.string.qihoo_accounts_toast_ems_send_success));
        // The code from a successful send is stored before the follow-up email request, which may
        // use it.
        this.this$0.captchaCode = result.verifyType;
        this.this$0.showEmailVerifyPage(this.this$0.email);
    }

    @Override
    public void onCodeRequired() {
        this.this$0.cancelSendEmailCode();
        // When a captcha is needed, the send is retried with the same email.
        this.this$0.showSmsVerifyPage(this.this$0.email);
    }

    @Override
    public void onCodeInvalid() {
        this.this$0.cancelSendEmailCode();
        this.this$0.showSmsVerifyPage(this.this$0.email);
        ToastManager.getInstance().show(this.this$0.activity, ResourceUtils.getString(this.this$0.activity, R.string.qihoo_accounts_login_error_captcha));
    }
}
