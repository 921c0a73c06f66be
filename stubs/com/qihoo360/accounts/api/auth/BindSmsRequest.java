/*
 * Stand-in for the 360 accounts API's phone binding request. The account server cannot be had:
 * AccountServer binds the mobile to the client's current session with the code last sent to it,
 * and the callback hears the answer on the main thread under all its names. After a change of the
 * mobile, send reads the user of the session the change answered with.
 */
package com.qihoo360.accounts.api.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.accounts.api.AccountServer;
import com.qihoo360.accounts.api.auth.callback.BindCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import java.util.HashMap;
import java.util.Map;


public class BindSmsRequest {

    private static final int ERROR_TYPE_SERVER = 2;
    private final BindCallback callback;

    public BindSmsRequest(Context context, ApiConfig config, BindCallback callback) {
        this.callback = callback;
    }

    private void answer(String text, final String mobile, String q, String t) {
        final ApiResponse response = new ApiResponse();
        response.setResponse(text);
        final LoginResult result = response.getUserInfo();
        if (result != null && result.q == null) {
            result.q = q;
            result.t = t;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (response.errno == 0 && result != null) {
                    result.account = mobile;
                    callback.onSuccess(result);
                } else {
                    callback.onError(ERROR_TYPE_SERVER, response.errno, response.errmsg);
                    callback.onRequestError(ERROR_TYPE_SERVER, response.errno, response.errmsg);
                }
            }
        });
    }

    /** Binds the mobile (country code and number) with its SMS code; the captcha is not needed. */
    public void bind(String mobile, String code, String captcha) {
        answer(AccountServer.bindMobile(mobile, code), mobile, null, null);
    }

    /**
     * After the mobile was changed: the user of the session (Q and T) the change answered with,
     * signed in under the new mobile.
     */
    public void send(String mobile, String q, String t) {
        Map<String, String> cookies = new HashMap<String, String>();
        cookies.put("Q", q);
        cookies.put("T", t);
        answer(AccountServer.call("UserInfo.get", new HashMap<String, String>(), cookies), mobile, q, t);
    }
}
