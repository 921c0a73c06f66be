/*
 * Stand-in for the 360 accounts API's registration of a phone number with an SMS code and a
 * password. The account server cannot be had: AccountServer.register answers, and the page's
 * LoginCallback hears the result on the main thread under all its names.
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

public class MobileRegisterRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LoginCallback callback;

    public MobileRegisterRequest(Context context, ApiConfig config, LoginCallback callback) {
        this.callback = callback;
    }

    /** Registers the account (country code and number); head size and field list are not needed here. */
    public void register(final String account, String password, String smsCode, String headType, String fields) {
        final ApiResponse response = new ApiResponse();
        response.setResponse(AccountServer.register(account, password, smsCode));
        final LoginResult result = response.getUserInfo();
        if (result != null) {
            result.account = account;
            result.loginAccount = account;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (response.errno == 0 && result != null) {
                    callback.onLoginSuccess(result);
                    callback.onSuccess(result);
                } else {
                    int type = 2;
                    callback.onLoginError(type, response.errno, response.errmsg);
                    callback.onError(type, response.errno, response.errmsg);
                }
            }
        });
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }
}
