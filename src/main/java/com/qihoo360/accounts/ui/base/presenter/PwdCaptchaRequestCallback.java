/*
 * Turns each login outcome from the password verify page into presenter actions. Every non-success
 * path first hides the loading view. Success instead normalizes the user name on the LoginResult
 * and passes it to startVerify. Dialogs opened here are stored in presenter.dialog, which the
 * download and email dialog listeners later dismiss through their owner field.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.callback.LoginCallback;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.tools.DialogManager;
import com.qihoo360.accounts.ui.base.tools.EmailActiveTools;
import com.qihoo360.accounts.ui.base.util.ToastManager;

import org.json.JSONObject;

class PwdCaptchaRequestCallback implements LoginCallback {

    final PwdCaptchaVerifyPresenter presenter;

    PwdCaptchaRequestCallback(PwdCaptchaVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoginNeedDownload(int errorCode, String message, JSONObject downloadInfo) {
        presenter.hideLoading();
        presenter.dialog = DialogManager.getInstance()
                            .showDialog(presenter.activity, new DownloadDialogListener(this, downloadInfo), 1, 10000, 155000, message);
    }

    @Override
    public void onLoginNeedEmailActive(String email, String mailUrl) {
        presenter.hideLoading();
        if (TextUtils.isEmpty(mailUrl)) {
            // derive the mail site from the domain of the email address
            String userName = presenter.mUserName;
            mailUrl = (new StringBuilder()).append("http://mail.").append(userName.substring(userName.indexOf("@") + 1, userName.length()))
                                      .toString();
        }
        // Both values are stored through EmailActiveTools before the dialog opens, so they are
        // already saved whichever button is pressed.
        EmailActiveTools.saveMailUrl(presenter.activity, mailUrl);
        EmailActiveTools.setActiveEmail(presenter.activity, email);
        presenter.dialog = DialogManager.getInstance()
                            .showDialog(presenter.activity, new CaptchaDialogListener(this), 1, 10002, 20109, "");
    }

    @Override
    public void onLoginError(int errorType, int errorCode, String errorMsg, JSONObject data) {
        presenter.hideLoading();
        // Only error 5009 raises the static failCount, which all instances share, and opens the
        // forget-password dialog. handleError then receives the updated count.
        if (errorCode == 5009) {
            PwdCaptchaVerifyPresenter.failCount++;
            presenter.showForgetPwdDialog();
        }
        presenter.handleError(errorType, errorCode, errorMsg, data, PwdCaptchaVerifyPresenter.failCount);
        presenter.activity.onLoginFailed();
    }

    @Override
    public void onLoginSuccess(LoginResult loginResult) {
        String userName;
        if (!TextUtils.isEmpty(presenter.mUserName)) {
            userName = presenter.mUserName;
        } else {
            userName = (new StringBuilder()).append(presenter.countryCode)
                                      .append(presenter.mobile)
                                      .toString();
        }
        // A name of five characters or fewer is replaced by the server's loginResult.u. For
        // example, a mUserName of "abc" (length 3) falls back to u, while "abcdef" (length 6) is
        // kept.
        if (TextUtils.isEmpty(userName) || userName.length() <= 5) {
            userName = loginResult.u;
        }
        loginResult.u = AccountUtils.formatUserName(userName.trim());
        // failCount is reset only here, so failures counted by any instance carry over until some
        // login succeeds.
        PwdCaptchaVerifyPresenter.failCount = 0;
        presenter.startVerify(loginResult);
    }

    @Override
    public void onLoginNeedCaptcha() {
        presenter.hideLoading();
        // Both captcha outcomes re-run requestLogin, and a wrong captcha also shows an error
        // toast.
        presenter.requestLogin();
    }

    @Override
    public void onLoginWrongCaptcha() {
        presenter.hideLoading();
        presenter.requestLogin();
        ToastManager.getInstance()
                    .showToast(presenter.activity, ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }
}
