/*
 * Stand-in for the 360 accounts API's request to send the activation mail of a newly registered
 * email account again. The account server cannot be had: the AccountServer stand-in answers
 * (it sends no mail), and the callback hears the answer on the main thread.
 */
package com.qihoo360.accounts.api.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.accounts.api.AccountServer;
import com.qihoo360.accounts.api.auth.callback.ActiveEmailCallback;
import com.qihoo360.accounts.api.auth.config.ClientAuthKey;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class ResendActiveEmailApi {

    private final ActiveEmailCallback callback;

    public ResendActiveEmailApi(Context context, ClientAuthKey authKey, ActiveEmailCallback callback) {
        this.callback = callback;
    }

    /** Asks for the activation mail of the email again. */
    public void resend(String email, String captcha) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginEmail", email);
        final ApiResponse response = new ApiResponse();
        response.setResponse(AccountServer.call("CommonAccount.resendActiveEmail", params, null));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (response.errno == 0) {
                    callback.onActiveEmailSuccess();
                } else {
                    callback.onActiveEmailError(2, response.errno, response.errmsg);
                }
            }
        });
    }
}
