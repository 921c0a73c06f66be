/*
 * Stand-in for the 360 accounts API's phone binding request. The account server cannot be had:
 * AccountServer binds the mobile to the client's current session with the code last sent to it,
 * and the callback hears the answer on the main thread under all its names. Sending a code
 * through this request (send) is not offered by the stand-in server: it answers "not available".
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


public class BindSmsRequest {

    private static final int ERROR_TYPE_SERVER = 2;
    private final BindCallback callback;

    public BindSmsRequest(Context context, ApiConfig config, BindCallback callback) {
        this.callback = callback;
    }

    private void answer(String text, final String mobile) {
        final ApiResponse response = new ApiResponse();
        response.setResponse(text);
        final LoginResult result = response.getUserInfo();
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
        answer(AccountServer.bindMobile(mobile, code), mobile);
    }

    public void send(String first, String second, String third) {
        answer(AccountServer.unavailable(), null);
    }
}
