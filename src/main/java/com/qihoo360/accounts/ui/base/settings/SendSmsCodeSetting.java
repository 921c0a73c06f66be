/*
 * Requests a verification code through one API call, "CommonAccount.sendSmsCodeNew" by default,
 * adding smstype "voice" when setVoiceMode(true) was called. A Builder fixes the context,
 * ApiConfig, API name, SMS scene, condition type and SmsCallback, while voice mode can change
 * after building. sendSmsCode and sendSmsCodeWithSc both funnel into sendCode, which validates
 * inputs, builds the query and sends it with a SendSmsCodeListener. Errors found before sending go
 * to callback.onSendError, and no start event is sent.
 */
package com.qihoo360.accounts.ui.base.settings;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.callback.SmsCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;

import java.util.HashMap;

/**
 * 下发短信验证码
 */
public class SendSmsCodeSetting {

    private Context mContext;
    private ApiConfig accountConfig;
    private String apiName;
    private String smsScene;
    private String conditionType;
    SmsCallback callback;

    /**
     * Not set by the Builder; it defaults to false and is read at each send, so toggling it
     * affects later sends from the same object.
     */
    private boolean useVoice = false;

    private SendSmsCodeSetting(Builder builder) {
        this.mContext = builder.mContext;
        this.accountConfig = builder.accountConfig;
        this.apiName = builder.apiName;
        this.conditionType = builder.conditionType;
        this.smsScene = builder.smsScene;
        this.callback = builder.callback;
    }

    public static final class Builder {
        private Context mContext;
        private ApiConfig accountConfig = ApiConfig.getDefault();
        private String apiName = "CommonAccount.sendSmsCodeNew";
        /**
         * Used as "condition" only when an account is given; without an account the query carries
         * "1".
         */
        private String conditionType = "2";
        private String smsScene;

        private SmsCallback callback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCallback(SmsCallback callback) {
            this.callback = callback;
            return this;
        }

        public SendSmsCodeSetting build() {
            return new SendSmsCodeSetting(this);
        }

        public Builder setConfig(ApiConfig config) {
            this.accountConfig = config;
            return this;
        }

        public Builder setApiName(String api) {
            this.apiName = api;
            return this;
        }

        public Builder setSmsScene(String scene) {
            this.smsScene = scene;
            return this;
        }

        public Builder setConditionType(String type) {
            this.conditionType = type;
            return this;
        }
    }

    public void setVoiceMode(boolean useVoice) {
        this.useVoice = useVoice;
    }

    /**
     * This variant sends vt only, with sc and uc null, so the sc/uc check never fails.
     */
    public void sendSmsCode(String captcha, String captchaId, String vt, String account) {
        sendCode(captcha, captchaId, null, null, vt, account);
    }

    /**
     * Sends sc and uc without vt. A uc without sc is rejected with 10002/20016, while an sc
     * without uc is silently left out of the query.
     */
    public void sendSmsCodeWithSc(String captcha, String captchaId, String sc, String uc, String account) {
        sendCode(captcha, captchaId, sc, uc, null, account);
    }

    public void sendSmsCodeNoop(String voiceType, String captchaId, String captcha, String account) {

    }


    /**
     * 通用的发送方法
     *
     * @param sc      sc 参数，需与 uc 同时提供
     * @param uc      uc 参数
     * @param vt      vt 参数
     * @param account 账号，为空时 condition 取 "1"
     */
    private void sendCode(String captcha, String captchaId, String sc, String uc, String vt, String account) {
        // The captcha check comes first, so both empty gives 10002/20015 even when sc and uc would
        // also fail.
        if (TextUtils.isEmpty(captcha) && TextUtils.isEmpty(captchaId)) {
            if (null != callback) {
                callback.onSendError(10002, 20015, null);
            }
            return;
        }
        if (TextUtils.isEmpty(sc) && !TextUtils.isEmpty(uc)) {
            if (null != callback) {
                callback.onSendError(10002, 20016, null);
            }
            return;
        }

        ApiRequest req = new ApiRequest(mContext, accountConfig, new SendSmsCodeListener(this));
        HashMap<String, String> query = new HashMap<>();
        if (!TextUtils.isEmpty(smsScene)) {
            query.put("sms_scene", smsScene);
        }
        // For example, account "x" with the default type gives account=x and condition=2; no
        // account gives condition=1 and no account key.
        if (!TextUtils.isEmpty(account)) {
            query.put("account", account);
            query.put("condition", conditionType);
        } else {
            //This is default
            query.put("condition", "1");
        }
        if (!TextUtils.isEmpty(sc) && !TextUtils.isEmpty(uc)) {
            query.put("sc", sc);
            query.put("uc", uc);
        }
        if (!TextUtils.isEmpty(vt)) {
            query.put("vt", vt);
        }
        if (useVoice) {
            query.put("smstype", "voice");
        }
        req.requestWithParams(apiName, query, new SendSmsCodeCookies(this, captcha, captchaId));
    }
}
