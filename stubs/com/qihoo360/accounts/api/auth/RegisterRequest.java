/*
 * Stand-in for the 360 accounts API's registration of an email account with the code sent to it
 * and a password. The account server cannot be had: AccountServer.register answers, and the
 * page's LoginCallback hears the result on the main thread under all its names.
 */
package com.qihoo360.accounts.api.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.accounts.api.AccountServer;
import com.qihoo360.accounts.api.auth.callback.LoginCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

public class RegisterRequest {

    private final LoginCallback callback;

    public RegisterRequest(Context context, ApiConfig config, LoginCallback callback) {
        this.callback = callback;
    }

    /** Registers the account; the code's token and the captcha are not needed here. */
    public void register(final String account, String password, String code, String codeToken, String captcha) {
        final ApiResponse response = new ApiResponse();
        response.setResponse(AccountServer.register(account, password, code));
        final LoginResult result = response.getUserInfo();
        if (result != null) {
            result.account = account;
            result.loginAccount = account;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (response.errno == 0 && result != null) {
                    callback.onLoginSuccess(result);
                    callback.onSuccess(result);
                } else {
                    callback.onLoginError(2, response.errno, response.errmsg);
                    callback.onError(2, response.errno, response.errmsg);
                }
                callback.onFinish();
            }
        });
    }
}
