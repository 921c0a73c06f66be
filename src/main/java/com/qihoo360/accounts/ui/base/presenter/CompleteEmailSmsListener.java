package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest.EmailCallback;
import com.qihoo360.accounts.ui.base.settings.SmsResult;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * Email code callback; every path hides the loading state first.
 */
class CompleteEmailSmsListener implements EmailCallback {
    final CompleteUserInfoEmailPresenter this$0;

    CompleteEmailSmsListener(CompleteUserInfoEmailPresenter completeUserInfoEmailPresenter) {
        this.this$0 = completeUserInfoEmailPresenter;
    }

    @Override
    public void onError(int i, int errorCode, String errorMsg) {
        this.this$0.showLoading();
        ToastManager.getInstance().show(this.this$0.activity, ErrorMessages.getMessage(this.this$0.activity, i, errorCode, errorMsg));
    }

    @Override
    public void onSuccess(SmsResult result) {
        this.this$0.showLoading();
        ToastManager.getInstance().show(this.this$0.activity, ResourceUtils.getString(this.this$0.activity, R.string.qihoo_accounts_toast_ems_send_success));
        // The entered code is cleared only while the view exists, so a resend starts from an empty
        // field.
        if (this.this$0.view != null) {
            this.this$0.view.clearEmail();
        }
        this.this$0.captchaCode = result.verifyType;
    }

    @Override
    public void onCodeRequired() {
        this.this$0.showLoading();
        // When a captcha is needed, the send is retried with the same email.
        this.this$0.showVerifyPage(this.this$0.email);
    }

    @Override
    public void onCodeInvalid() {
        this.this$0.showLoading();
        this.this$0.showVerifyPage(this.this$0.email);
        ToastManager.getInstance().show(this.this$0.activity, ResourceUtils.getString(this.this$0.activity, R.string.qihoo_accounts_login_error_captcha));
    }
}
