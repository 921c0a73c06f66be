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

/**
 * Handles every login outcome after a password and captcha submit. The loading indicator is
 * dismissed first in each branch that shows something new.
 */
class PwdCaptchaRequestCallback implements LoginCallback {

    final PwdCaptchaVerifyPresenter presenter;

    PwdCaptchaRequestCallback(PwdCaptchaVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoginNeedDownload(int i, String s, JSONObject jsonobject) {
        presenter.hideLoading();
        // The dialog is kept on the presenter so the button listener can dismiss it.
        presenter.dialog = DialogManager.getInstance()
                            .showDialog(presenter.activity, new DownloadDialogListener(this, jsonobject), 1, 10000, 155000, s);
    }

    @Override
    public void onLoginNeedEmailActive(String s, String s1) {
        presenter.hideLoading();
        if (TextUtils.isEmpty(s1)) {
            // derive the mail site from the domain of the email address
            String s2 = presenter.mUserName;
            s1 = (new StringBuilder()).append("http://mail.").append(s2.substring(s2.indexOf("@") + 1, s2.length()))
                                      .toString();
        }
        EmailActiveTools.saveMailUrl(presenter.activity, s1);
        EmailActiveTools.setActiveEmail(presenter.activity, s);
        presenter.dialog = DialogManager.getInstance()
                            .showDialog(presenter.activity, new CaptchaDialogListener(this), 1, 10002, 20109, "");
    }

    @Override
    public void onLoginError(int i, int j, String s, JSONObject jsonobject) {
        presenter.hideLoading();
        // failCount is static, so it is shared by every presenter instance. Only error 5009 raises
        // it and shows the forgot-password dialog.
        if (j == 5009) {
            PwdCaptchaVerifyPresenter.failCount++;
            presenter.showForgetPwdDialog();
        }
        // handleError receives the count after this attempt has been added.
        presenter.handleError(i, j, s, jsonobject, PwdCaptchaVerifyPresenter.failCount);
        presenter.activity.onLoginFailed();
    }

    @Override
    public void onLoginSuccess(LoginResult loginresult) {
        String s;
        // The typed user name is preferred; otherwise country code plus mobile is used.
        if (!TextUtils.isEmpty(presenter.mUserName)) {
            s = presenter.mUserName;
        } else {
            s = (new StringBuilder()).append(presenter.countryCode)
                                      .append(presenter.mobile)
                                      .toString();
        }
        // Names of five characters or fewer fall back to the server's u. For example, "+86" with
        // an empty mobile is 3 characters, so the server value is used.
        if (TextUtils.isEmpty(s) || s.length() <= 5) {
            s = loginresult.u;
        }
        loginresult.u = AccountUtils.formatUserName(s.trim());
        // A successful login resets the shared failure count.
        PwdCaptchaVerifyPresenter.failCount = 0;
        presenter.startVerify(loginresult);
    }

    @Override
    public void onLoginNeedCaptcha() {
        presenter.hideLoading();
        presenter.requestLogin();
    }

    @Override
    public void onLoginWrongCaptcha() {
        presenter.hideLoading();
        // The new captcha is requested before the error toast.
        presenter.requestLogin();
        ToastManager.getInstance()
                    .showToast(presenter.activity, ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_login_error_captcha));
    }
}
