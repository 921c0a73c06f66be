/*
 * Changes the account's login email in one API call, "CommonAccount.modifyLoginEmail" unless the
 * Builder names another. The Builder fixes the context, ApiConfig (default
 * ApiConfig.getDefault()), API name and Callback2. modifyEmail signals onStart, validates the
 * captcha pair, fills the query and sends it with a ModifyEmailListener that reports qid and token
 * back to the same callback. The callback is package-visible so that listener can reach it.
 */
package com.qihoo360.accounts.ui.base.settings;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import java.util.HashMap;

/**
 * 修改登录邮箱
 * <p/>
 * <pre>
 * ModifyEmailSetting setting = new ModifyEmailSetting.Builder(context)
 * .setCallback(new ModifyEmailSetting.Callback2() {
 *         @Override
 *         public void onStart() {
 *         }
 *         @Override
 *         public void onError(int error, int subError, String errorMessage, ApiResponse resData) {
 *         }
 *         @Override
 *         public void onResult(String qid, String token) {
 *         }
 * })
 * .build();
 * setting.modifyEmail("ECGEECHfun", "ASEDFGESV", "login_email", "email_code");
 * </pre>
 */
public class ModifyEmailSetting {
    private Context mContext;
    private ApiConfig accountConfig;
    private String apiName;
    Callback2 callback;

    private ModifyEmailSetting(Builder builder) {
        this.mContext = builder.mContext;
        this.accountConfig = builder.accountConfig;
        this.apiName = builder.apiName;
        this.callback = builder.callback;
    }

    /**
     * Each setter returns the builder for chaining. build copies the current values into the new
     * setting, so later changes to the builder do not affect one already built.
     */
    public static final class Builder {
        private Context mContext;
        private ApiConfig accountConfig = ApiConfig.getDefault();
        private String apiName = "CommonAccount.modifyLoginEmail";
        private Callback2 callback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCallback(Callback2 callback) {
            this.callback = callback;
            return this;
        }

        public ModifyEmailSetting build() {
            return new ModifyEmailSetting(this);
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
     * 修改登录邮箱
     *
     * @param captcha     图形验证码
     * @param CaptchaId   图形验证码Id
     * @param newLoginEmail 登录邮箱
     * @param emailCode    登录邮箱验证码
     */
    public void modifyEmail(String captcha, String CaptchaId, String newLoginEmail,String emailCode) {
        // onStart comes before validation, so callers must expect onStart then onError with no
        // network request at all.
        if (null != callback) {
            callback.onStart();
        }
        // The request proceeds when at least one of captcha and CaptchaId is non-empty; both empty
        // yields 10002/20015 with a null message and response.
        if (TextUtils.isEmpty(captcha) && TextUtils.isEmpty(CaptchaId)) {
            if (null != callback) {
                callback.onError(10002, 20015, null, null);
            }
            return;
        }
        ApiRequest req = new ApiRequest(mContext, accountConfig, new ModifyEmailListener(this));
        HashMap<String, String> query = new HashMap<>();
        // The new email goes as "loginEmail" and the code as "emscode", each only when non-empty;
        // if both are empty the query map stays empty.
        if (!TextUtils.isEmpty(newLoginEmail)) {
            query.put("loginEmail",newLoginEmail);
        }
        if (!TextUtils.isEmpty(emailCode)) {
            query.put("emscode", emailCode);
        }
        // The captcha pair goes in ModifyEmailCookies, not the query.
        req.requestWithParams(apiName, query, new ModifyEmailCookies(this, captcha, CaptchaId));
    }

    public interface Callback2 {
        void onStart();

        void onError(int error, int subError, String errorMessage, ApiResponse resData);

        void onResult(String qid, String token);
    }
}
