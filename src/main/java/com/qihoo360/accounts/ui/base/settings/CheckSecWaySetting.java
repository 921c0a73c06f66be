/*
 * Checks a security phone or email through one API call, "CommonAccount.checkSecWay" by default. A
 * Builder fixes the context, ApiConfig, API name and Callback2. checkSecWay signals onStart,
 * validates the captcha pair, fills the query and sends it with a CheckSecWayListener, which
 * reports the raw ApiResponse to the same callback.
 */
package com.qihoo360.accounts.ui.base.settings;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import java.util.HashMap;

/**
 * 检测安全方式
 * <p/>
 * <pre>
 * CheckSecWaySetting setting = new CheckSecWaySetting.Builder(context)
 * .setCallback(callback)
 * .build();
 * setting.checkSecWay("ECGEECHfun", "ASEDFGESV", "email", "", "emailCode");
 * </pre>
 */
public class CheckSecWaySetting {
    private Context mContext;
    private ApiConfig accountConfig;
    private String apiName;
    Callback2 callback;

    private CheckSecWaySetting(Builder builder) {
        mContext = builder.mContext;
        accountConfig = builder.accountConfig;
        apiName = builder.apiName;
        callback = builder.callback;
    }

    public static final class Builder {
        private Context mContext;
        private ApiConfig accountConfig = ApiConfig.getDefault();
        private String apiName = "CommonAccount.checkSecWay";
        private Callback2 callback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCallback(Callback2 callback) {
            this.callback = callback;
            return this;
        }

        public CheckSecWaySetting build() {
            return new CheckSecWaySetting(this);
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
     * 检测安全手机/邮箱
     *
     * @param captcha     图形验证码
     * @param CaptchaId   图形验证码Id
     * @param vType       验证码类型
     * @param VerifyCode  手机/邮箱验证码
     * @param sensitiveOp 敏感操作类型
     */
    public void checkSecWay(String captcha, String CaptchaId, final String sensitiveOp, String vType, String VerifyCode) {
        // By position the third argument is sensitiveOp, then vType, then VerifyCode. In the class
        // example, "email" becomes sensop, the empty vType is dropped and "emailCode" becomes vc.
        if (null != callback) {
            callback.onStart();
        }
        // The request is refused only when both are empty, with 10002/20015 and a null message and
        // response; the callback has already seen onStart.
        if (TextUtils.isEmpty(captcha) && TextUtils.isEmpty(CaptchaId)) {
            if (null != callback) {
                callback.onError(10002, 20015, null, null);
            }
            return;
        }
        ApiRequest req = new ApiRequest(mContext, accountConfig, new CheckSecWayListener(this));
        HashMap<String, String> query = new HashMap<>();
        // Each optional field is added only when non-empty, so no blank sensop, vc or vtype is
        // ever sent.
        if (!TextUtils.isEmpty(sensitiveOp))
            query.put("sensop", sensitiveOp);
        if (!TextUtils.isEmpty(VerifyCode)) {
            query.put("vc", VerifyCode);
        }
        if (!TextUtils.isEmpty(vType)) {
            query.put("vtype", vType);
        }
        // The captcha and its id go through CheckSecWayCookies rather than the query.
        req.requestWithParams(apiName, query, new CheckSecWayCookies(this, captcha, CaptchaId));
    }

    public interface Callback2 {
        void onStart();

        void onError(int error, int subError, String errorMessage, ApiResponse resData);

        void onResponse(ApiResponse resData);
    }
}
