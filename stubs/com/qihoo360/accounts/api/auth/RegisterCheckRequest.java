/*
 * Stand-in for the 360 accounts API's check before a phone registration that the chosen password
 * is strong enough. The account server cannot be had: the AccountServer stand-in judges the
 * password, and the callback hears onSuccess or onError on the main thread.
 */
package com.qihoo360.accounts.api.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.accounts.api.AccountServer;
import com.qihoo360.accounts.api.auth.callback.OperationCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class RegisterCheckRequest {

    private final OperationCallback callback;

    public RegisterCheckRequest(Context context, ApiConfig config, OperationCallback callback) {
        this.callback = callback;
    }

    /** Checks the password chosen for the number. */
    public void check(String phone, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", phone);
        params.put("pwd", password);
        final ApiResponse response = new ApiResponse();
        response.setResponse(AccountServer.call("CommonAccount.checkWeakPwd", params, null));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (response.errno == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(2, response.errno, response.errmsg);
                }
            }
        });
    }
}
