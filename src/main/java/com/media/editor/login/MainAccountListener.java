package com.media.editor.login;

import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.AppViewActivity;
import com.qihoo360.accounts.ui.base.IAccountListener;

/**
 * The app's listener of the account pages: a sign-in or registration saves the session through
 * LoginManager; a failure is reported. It answers false, so the pages close themselves.
 */
class MainAccountListener implements IAccountListener {

    private int recommendid;
    private int requestCode;
    /** 1 when the sign-in was opened to bind a phone afterwards (openBandLogin). */
    private int bandLogin;
    private String bandTitle = "";

    void setRecommendid(int recommendid) {
        this.recommendid = recommendid;
    }

    void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    MainAccountListener setBandLogin(int bandLogin, String title) {
        this.bandLogin = bandLogin;
        this.bandTitle = title == null ? "" : title;
        return this;
    }

    @Override
    public boolean handleLoginSuccess(AppViewActivity activity, LoginResult result) {
        LoginManager manager = LoginManager.getInstance();
        manager.saveLoginResult(activity.getApplicationContext(), result);
        manager.loginSuccess(activity, result);
        // A band sign-in of an account without a phone goes on to the bind page.
        if (bandLogin == 1 && TextUtils.isEmpty(result.iMN)) {
            manager.bindMobile(activity, "", "", bandTitle, "");
        }
        return false;
    }

    @Override
    public boolean handleLoginError(int errorType, int errorCode, String message) {
        LoginManager.getInstance().reportLoginFail(errorCode);
        return false;
    }

    @Override
    public boolean handleRegisterSuccess(AppViewActivity activity, LoginResult result) {
        return handleLoginSuccess(activity, result);
    }

    @Override
    public boolean handleRegisterError(int errorType, int errorCode, String message) {
        return handleLoginError(errorType, errorCode, message);
    }
}
