/*
 * Binds an email address to the account through one API call. The Builder collects a context, an
 * ApiConfig (default ApiConfig.getDefault()), the API name (default "CommonAccount.bindEmail") and
 * a Callback2. bindEmail then signals onStart, checks the captcha inputs, builds the query and
 * sends it with a BindEmailListener that reports back to the same callback. The callback field is
 * package-visible so the listener can read it.
 */
package com.qihoo360.accounts.ui.base.settings;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import java.util.HashMap;

/**
 * 绑定邮箱
 * <p/>
 * Demo:
 * <pre>
 * BindEmailSetting setting = new BindEmailSetting.Builder(context)
 *                  .setCallback(callback)
 *                  .build();
 *          setting.bindEmail(captcha, captchaId, "email_new", "email_code");
 * </pre>
 */
public class BindEmailSetting {
    private Context mContext;
    private ApiConfig accountConfig;
    private String apiName;
    Callback2 callback;

    private BindEmailSetting(Builder builder) {
        this.mContext = builder.mContext;
        this.accountConfig = builder.accountConfig;
        this.apiName = builder.apiName;
        this.callback = builder.callback;
    }

    public static final class Builder {
        private Context mContext;
        private ApiConfig accountConfig = ApiConfig.getDefault();
        private String apiName = "CommonAccount.bindEmail";
        private Callback2 callback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCallback(Callback2 callback) {
            this.callback = callback;
            return this;
        }

        public BindEmailSetting build() {
            return new BindEmailSetting(this);
        }

        public Builder setConfig(ApiConfig config) {
            this.accountConfig = config;
            return this;
        }

        public Builder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }
    }

    /**
     *
     * @param captcha 图形验证码
     * @param captchaId 图形验证码id
     */
    public void bindEmail(String captcha, String captchaId, String bindEmail,String emailCode) {
        // onStart fires before validation, so a caller can see onStart followed by onError when
        // the request is never sent.
        if (null != callback) {
            callback.onStart();
        }
        // Rejects only when both captcha and captchaId are empty; one alone is enough to proceed.
        // For example, captcha "" with captchaId "abc" passes.
        if (TextUtils.isEmpty(captcha) && TextUtils.isEmpty(captchaId)) {
            if (null != callback) {
                callback.onError(10002, 20015, null, null);
            }
            return;
        }
        ApiRequest req = new ApiRequest(mContext, accountConfig, new BindEmailListener(this));
        HashMap<String, String> query = new HashMap<>();
        // Null or empty values are left out of the query rather than sent blank.
        if (!TextUtils.isEmpty(bindEmail)) {
            query.put("bindEmail", bindEmail);
        }
        if (!TextUtils.isEmpty(emailCode)) {
            query.put("emscode", emailCode);
        }
        // The captcha pair travels in a BindEmailCookies object, not in the query map.
        req.requestWithParams(apiName, query, new BindEmailCookies(this, captcha, captchaId));
    }

    public interface Callback2 {
        void onStart();

        void onError(int error, int subError, String errorMessage, ApiResponse resData);

        void onResult(String qid, String token);
    }
}
