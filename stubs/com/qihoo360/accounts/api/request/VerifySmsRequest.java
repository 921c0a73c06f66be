/*
 * Stand-in for the 360 accounts API's sign-in request (with an SMS code, or with a password on
 * the password page). The account server cannot be had: AccountServer.login answers, and the
 * page's listener hears the result on the main thread under all its names. login, request and
 * send are one call.
 */
package com.qihoo360.accounts.api.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.accounts.api.AccountServer;
import com.qihoo360.accounts.api.auth.callback.LoginApiCallback;
import com.qihoo360.accounts.api.auth.callback.LoginCallback;
import com.qihoo360.accounts.api.auth.callback.LoginListener;
import com.qihoo360.accounts.api.auth.callback.SmsVerifyCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.api.request.callback.SmsLoginCallback;
import com.qihoo360.accounts.api.request.callback.VerifySmsCallback;

public class VerifySmsRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int ERROR_TYPE_SERVER = 2;

    private final Object listener;

    public VerifySmsRequest(Context context, ApiConfig config, LoginApiCallback listener) {
        this.listener = listener;
    }

    public VerifySmsRequest(Context context, ApiConfig config, LoginCallback listener) {
        this.listener = listener;
    }

    public VerifySmsRequest(Context context, ApiConfig config, SmsLoginCallback listener) {
        this.listener = listener;
    }

    public VerifySmsRequest(Context context, ApiConfig config, SmsVerifyCallback listener) {
        this.listener = listener;
    }

    public VerifySmsRequest(Context context, ApiConfig config, VerifySmsCallback listener) {
        this.listener = listener;
    }

    /**
     * Signs the account in with the code (or password); the captcha, head size, security type and
     * field list go with the request and are not needed by the stand-in server.
     */
    public void login(final String account, final String code, String captchaAnswer, String captchaId,
                      String headType, String secType, String fields) {
        final ApiResponse response = new ApiResponse();
        response.setResponse(AccountServer.login(account, code));
        final LoginResult result = response.getUserInfo();
        if (result != null) {
            result.account = account;
            result.loginAccount = account;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (response.errno == 0 && result != null) {
                    success(account, code, result);
                } else {
                    failure(account, response);
                }
            }
        });
    }

    private void success(String account, String code, LoginResult result) {
        if (listener instanceof LoginListener) {
            LoginListener l = (LoginListener) listener;
            l.onLoginSuccess(result);
            l.onLoginSuccess();
            l.onSuccess();
        }
        if (listener instanceof LoginCallback) {
            LoginCallback l = (LoginCallback) listener;
            l.onLoginSuccess(result);
            l.onSuccess(result);
            l.onVerifyData(result);
        }
        if (listener instanceof SmsVerifyCallback) {
            ((SmsVerifyCallback) listener).onPass(account, code, result);
        }
    }

    private void failure(String account, ApiResponse r) {
        int type = ERROR_TYPE_SERVER;
        if (listener instanceof LoginListener) {
            LoginListener l = (LoginListener) listener;
            l.onLoginError(type, r.errno, r.errmsg, r.jsonData);
            l.onFailure(type, r.errno, r.errmsg);
        }
        if (listener instanceof LoginCallback) {
            LoginCallback l = (LoginCallback) listener;
            l.onLoginError(type, r.errno, r.errmsg);
            l.onLoginError(type, r.errno, r.errmsg, r.jsonData);
            l.onError(type, r.errno, r.errmsg);
            l.onFailed(type, r.errno, r.errmsg);
            l.onLoginFailed(type, r.errno, r.errmsg);
            l.onLoginFailure(r.errno, r.errmsg, r.jsonData);
        }
        if (listener instanceof SmsVerifyCallback) {
            ((SmsVerifyCallback) listener).onError(account, type, r.errno, r.errmsg, r.jsonData);
        }
    }

    public void request(String account, String code, String captchaAnswer, String captchaId,
                        String headType, String secType, String fields) {
        login(account, code, captchaAnswer, captchaId, headType, secType, fields);
    }

    public void send(String account, String code, String captchaAnswer, String captchaId,
                     String headType, String secType, String fields) {
        login(account, code, captchaAnswer, captchaId, headType, secType, fields);
    }
}
