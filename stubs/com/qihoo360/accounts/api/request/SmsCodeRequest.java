/*
 * Stand-in for the 360 accounts API's SMS code request. The account server cannot be had: the
 * AccountServer stand-in "sends" the code (AccountServer.getSentCode tells it, as the phone would
 * receive it) and the callback hears the answer on the main thread under all its names. The
 * builder's and the request's many method names are one setting or one sending each.
 */
package com.qihoo360.accounts.api.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.accounts.api.AccountServer;
import com.qihoo360.accounts.api.auth.base.result.SmsCodeInfo;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.api.core.http.response.SmsSendResponse;

import java.util.HashMap;
import java.util.Map;

public class SmsCodeRequest {

    /** Sets up a request; every setter answers the builder. */
    public static class Builder {
        private SmsCallback callback;

        public Builder(Context context) {
        }

        public Builder config(ApiConfig config) {
            return this;
        }

        public Builder setClientConfig(ApiConfig config) {
            return this;
        }

        public Builder setConfig(ApiConfig config) {
            return this;
        }

        public Builder setAccountConfig(ApiConfig config) {
            return this;
        }

        public Builder setApiConfig(ApiConfig config) {
            return this;
        }

        /** The scene, type and flags of the code; the stand-in server sends every code by SMS. */
        public Builder smsScene(String value) {
            return this;
        }

        public Builder smsType(String value) {
            return this;
        }

        public Builder setCondition(String value) {
            return this;
        }

        public Builder setScene(String value) {
            return this;
        }

        public Builder setSendType(String value) {
            return this;
        }

        public Builder setSmsType(String value) {
            return this;
        }

        public Builder setSmsCondition(String value) {
            return this;
        }

        public Builder setAction(String value) {
            return this;
        }

        public Builder setType(String value) {
            return this;
        }

        public Builder type(String value) {
            return this;
        }

        public Builder scene(String value) {
            return this;
        }

        public Builder setVoiceFlag(String value) {
            return this;
        }

        public Builder setDynFlag(String value) {
            return this;
        }

        public Builder callback(SmsCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setListener(SmsCallback callback) {
            return callback(callback);
        }

        public Builder setCallback(SmsCallback callback) {
            return callback(callback);
        }

        public SmsCodeRequest build() {
            return new SmsCodeRequest(callback);
        }
    }

    /** The builder under the name most pages use. */
    public static class SmsCodeRequestBuilder extends Builder {
        public SmsCodeRequestBuilder(Context context) {
            super(context);
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final SmsCallback callback;

    SmsCodeRequest(SmsCallback callback) {
        this.callback = callback;
    }

    /** Whether the code comes by voice call; the stand-in server sends every code by SMS. */
    public void setNeedVoice(boolean voice) {
    }

    public void setVoice(boolean voice) {
        setNeedVoice(voice);
    }

    public void setVoiceCode(boolean voice) {
        setNeedVoice(voice);
    }

    public void setVoiceEnabled(boolean voice) {
        setNeedVoice(voice);
    }

    public void setCaptchaRequired(boolean required) {
    }

    /** Sends a code to the account (country code and number). */
    public void send(String account) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        final ApiResponse response = new ApiResponse();
        response.setResponse(AccountServer.call("CommonAccount.sendSmsCodeNew", params, null));
        final SmsSendResponse sent = new SmsSendResponse();
        sent.parse(response);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (response.errno == 0) {
                    callback.onSuccess(sent);
                    callback.onSendSuccess(sent);
                    callback.onSendCodeSuccess(sent);
                    callback.onSmsSent(sent);
                    callback.onSmsSuccess(sent);
                    callback.onSmsCodeSuccess(new SmsCodeInfo(sent.verifyToken));
                    callback.onSmsSendPass();
                } else {
                    int type = 2;
                    callback.onError(type, response.errno, response.errmsg);
                    callback.onSendError(type, response.errno, response.errmsg);
                    callback.onSendFail(type, response.errno, response.errmsg);
                    callback.onSmsCodeError(type, response.errno, response.errmsg);
                    callback.onSmsError(type, response.errno, response.errmsg);
                    callback.onSmsSendError(type, response.errno, response.errmsg, response.jsonData);
                }
            }
        });
    }

    /** The captcha answer and its id go with the request; the stand-in server asks for none. */
    public void send(String account, String captchaAnswer, String captchaId) {
        send(account);
    }

    public void send(String account, String captchaAnswer, String captchaId, String verifyToken) {
        send(account);
    }

    public void sendCode(String account) {
        send(account);
    }

    public void sendCodeWithToken(String account, String token) {
        send(account);
    }

    public void sendCodeWithVerifyToken(String account, String token) {
        send(account);
    }

    public void sendWithCaptcha(String account, String captchaAnswer) {
        send(account);
    }

    public void sendWithCaptcha(String account, String captchaAnswer, String captchaId) {
        send(account);
    }

    public void sendWithCaptchaCode(String account, String captchaAnswer) {
        send(account);
    }

    public void sendWithCode(String account, String code) {
        send(account);
    }

    public void sendWithToken(String account, String token) {
        send(account);
    }

    public void sendWithVt(String account, String token) {
        send(account);
    }
}
