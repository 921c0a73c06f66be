/*
 * Stand-in for the 360 accounts API's check of a phone number before an SMS sign-in. The account
 * server cannot be had: the AccountServer stand-in sends the number its code, and the callback
 * hears on the main thread either onChecker with the server's verify token (as the captcha token)
 * or onError.
 */
package com.qihoo360.accounts.api.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.accounts.api.AccountServer;
import com.qihoo360.accounts.api.auth.callback.PhoneCheckCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class PhoneCheckRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final PhoneCheckCallback callback;

    public PhoneCheckRequest(Context context, ApiConfig config, PhoneCheckCallback callback) {
        this.callback = callback;
    }

    /** Checks the number (country code and phone) and has its SMS code sent. */
    public void check(String countryCode, String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", (countryCode == null ? "" : countryCode) + phone);
        final ApiResponse response = new ApiResponse();
        response.setResponse(AccountServer.call("CommonAccount.sendSmsCodeNew", params, null));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (response.errno == 0) {
                    LoginResult result = new LoginResult();
                    org.json.JSONObject data = response.jsonData.optJSONObject("data");
                    result.setCaptchaToken(data == null ? "" : data.optString("vt"));
                    callback.onChecker(result);
                    callback.onSuccess();
                } else {
                    callback.onError(2, response.errno, response.errmsg, response.jsonData);
                    callback.onFailed(2, response.errno, response.errmsg);
                }
            }
        });
    }
}
