package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ToastManager;
import com.qihoo360.accounts.ui.base.settings.EmailCodeRequest;
import com.qihoo360.accounts.ui.base.settings.SmsResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Result handler for sending the email code on the registration input screen.
 */
class EmailRegisterInputSmsCallback implements EmailCodeRequest.EmailCallback {
    final EmailRegisterInputPresenter emailRegisterInputPresenter;

    EmailRegisterInputSmsCallback(EmailRegisterInputPresenter caller) {
        emailRegisterInputPresenter = caller;
    }

    @Override
    public void onEmailSent(SmsResult result) {
        // Every outcome first clears the sending flag and closes the loading dialog, so the button
        // works again.
        emailRegisterInputPresenter.mIsSendingCode = false;
        emailRegisterInputPresenter.closeLoadingDialog();
        ToastManager.getInstance()
                .showToast(emailRegisterInputPresenter.mActivity,
                        ResourceUtils.getString(emailRegisterInputPresenter.mActivity,
                                R.string.qihoo_accounts_toast_ems_send_success));
        // The code token must be stored before the code view opens, since that view submits with
        // it.
        emailRegisterInputPresenter.mVerifyToken = result.codeToken;
        emailRegisterInputPresenter.showEmailCodeView(emailRegisterInputPresenter.mAccount);

        AccountStats.getInstance().onEvent("emailRegister_getSmsSuccess_jk");

    }

    @Override
    public void onCaptchaRequired() {
        emailRegisterInputPresenter.mIsSendingCode = false;
        emailRegisterInputPresenter.closeLoadingDialog();
        // A captcha is required before the code can be sent; the captcha view is opened for the
        // same account.
        emailRegisterInputPresenter.showCaptcha(emailRegisterInputPresenter.mAccount);

    }

    @Override
    public void onCaptchaError() {
        emailRegisterInputPresenter.mIsSendingCode = false;
        emailRegisterInputPresenter.closeLoadingDialog();
        ToastManager.getInstance().showToast(emailRegisterInputPresenter.mActivity,
                ResourceUtils.getString(emailRegisterInputPresenter.mActivity,
                        R.string.qihoo_accounts_login_error_captcha));
        // A wrong captcha shows a toast, then the captcha view is shown again.
        emailRegisterInputPresenter.showCaptcha(emailRegisterInputPresenter.mAccount);

    }

    @Override
    public void onEmailError(int errno, int errType, String errMsg) {
        emailRegisterInputPresenter.mIsSendingCode = false;
        emailRegisterInputPresenter.closeLoadingDialog();
        // Error display is left to the presenter; only the stats event is recorded here.
        emailRegisterInputPresenter.handleSendError(errno, errType, errMsg);

        Map<String,Object> map = new HashMap<String,Object>();
        // The labels are swapped: errType is logged as errorcode and errno as errorType.
        map.put("error","onSmsCodeError : errorcode=" + errType + ",errorType="+errno+",errorMsg="+errMsg);
        AccountStats.getInstance().onEvent("emailRegister_getSmsFail_jk", map);
    }
}
