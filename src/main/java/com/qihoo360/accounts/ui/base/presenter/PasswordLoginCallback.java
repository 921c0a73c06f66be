/*
 * Receives every outcome of a password login for BasePasswordLoginPresenter. Success formats the
 * account name into the result, resets errorCount and starts the login flow; each failure path
 * hides loading, reacts with a captcha fetch, a dialog or error handling, and reports the failure
 * for currentPage with a reason.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.callback.LoginListener;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.tools.DialogManager;
import com.qihoo360.accounts.ui.base.tools.EmailActiveTools;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

import org.json.JSONObject;

class PasswordLoginCallback implements LoginListener {

    final BasePasswordLoginPresenter presenter;

    PasswordLoginCallback(BasePasswordLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoginSuccess(LoginResult info) {

        // Prefers the account typed in the view when it is longer than 5 characters, else falls
        // back to info.u; e.g. a typed "abc" (3 characters) keeps the server's name, and either
        // one is then formatted.
        if (((PasswordLoginView) presenter.view).getAccount() != null
                && ((PasswordLoginView) presenter.view).getAccount().length() > 5) {
            info.u = AccountUtils.format(((PasswordLoginView) presenter.view).getAccount());
        } else {
            info.u = AccountUtils.format(info.u);
        }

        presenter.errorCount = 0; // reset the login failure count
        presenter.startLoginFlow(info);
        presenter.reportLoginSuccess(presenter.currentPage);
    }

    @Override
    public void onLoginError(int origin, int errNo, String msg, JSONObject raw) {

        presenter.hideLoading();

        // A fresh captcha is fetched only if one is already shown and this errno does not keep the
        // current captcha.
        if (presenter.captchaImage != null && !ErrorMessages.shouldKeepCaptcha(errNo)) {
            presenter.requestLoginCaptcha();
        }

        // Only errNo 5009 raises errorCount and calls showForgetPwdDialog; the updated count is
        // then passed to handleLoginError.
        if (errNo == 5009) {
            presenter.errorCount += 1;
            presenter.showForgetPwdDialog();
        }

        presenter.handleLoginError(origin, errNo, msg, raw, presenter.errorCount);
        presenter.reportLoginFail(presenter.currentPage, msg);
    }

    @Override
    public void onDynamicPwdPending(int origin, String status, JSONObject raw) {

        presenter.hideLoading();
        // The dialog listener receives this callback and the raw JSON; the numeric arguments go to
        // DialogManager as they are.
        presenter.dialog = DialogManager.getInstance().showDialog(presenter.activity,
                new DynamicPwdDialogListener(this, raw), 1, 10000, 155000, status);
        presenter.reportLoginFail(presenter.currentPage, "needDynamicPwd");
    }

    @Override
    public void onCaptchaRequired() {
        presenter.hideLoading();
        presenter.requestLoginCaptcha();
        presenter.reportLoginFail(presenter.currentPage, "needCaptcha");
    }

    @Override
    public void onCaptchaWrong() {
        presenter.hideLoading();
        presenter.requestLoginCaptcha();
        ToastManager.getInstance().showToast(presenter.activity,
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_login_error_captcha));
        presenter.reportLoginFail(presenter.currentPage, "wrongCaptcha");
    }

    @Override
    public void onEmailActivationNeeded(String mask, String url) {
        presenter.hideLoading();

        if (TextUtils.isEmpty(url)) {
            String email = ((PasswordLoginView) presenter.view).getAccount();
            int index = email.indexOf('@');
            url = "http://mail." + email.substring(index + 1, email.length());
        }

        EmailActiveTools.saveMailUrl(presenter.activity, url);
        EmailActiveTools.setActiveEmail(presenter.activity, mask);

        presenter.dialog = DialogManager.getInstance().showDialog(presenter.activity,
                new EmailActivationDialogListener(this), 1, 10002, 20109, "");
        presenter.reportLoginFail(presenter.currentPage, "needEmailActive");
    }
}
